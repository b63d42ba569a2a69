-- Tables of the station service, with the columns its SQL names.

CREATE TABLE IF NOT EXISTS evt_problemes (
  codeprobleme INTEGER PRIMARY KEY,
  description VARCHAR NOT NULL,
  actif VARCHAR,
  codeproblemeprincipal INTEGER,
  datemaj TIMESTAMP,
  loginmaj VARCHAR,
  datefin TIMESTAMP
);

CREATE TABLE IF NOT EXISTS evt_solutions (
  codesolution INTEGER PRIMARY KEY,
  description VARCHAR NOT NULL,
  actif VARCHAR,
  datemaj TIMESTAMP,
  loginmaj VARCHAR,
  changementmateriel VARCHAR,
  degradation VARCHAR,
  datefin TIMESTAMP
);

CREATE TABLE IF NOT EXISTS evt_problemes_solutions (
  codeprobleme INTEGER NOT NULL,
  codesolution INTEGER NOT NULL
);

CREATE TABLE IF NOT EXISTS evt_station_probleme_solution (
  idstation INTEGER NOT NULL,
  typestation INTEGER NOT NULL,
  idevenement INTEGER NOT NULL,
  probleme INTEGER NOT NULL,
  solution INTEGER NOT NULL
);

CREATE TABLE IF NOT EXISTS piezometres (
  codepiezometre INTEGER PRIMARY KEY,
  codebss VARCHAR,
  designation VARCHAR,
  nom VARCHAR,
  x DOUBLE PRECISION,
  y DOUBLE PRECISION,
  projection INTEGER,
  commune VARCHAR,
  codebassinversant INTEGER,
  codecontact INTEGER,
  profondeur DOUBLE PRECISION,
  datefermeture TIMESTAMP,
  loginmaj VARCHAR,
  datemaj TIMESTAMP
);

CREATE TABLE IF NOT EXISTS qualitometres (
  codequalitometre INTEGER PRIMARY KEY,
  codebss VARCHAR,
  nom VARCHAR,
  typestation VARCHAR
);

CREATE TABLE IF NOT EXISTS evenements (
  codepiezometre INTEGER NOT NULL,
  numeroevenement INTEGER NOT NULL,
  codecampagne INTEGER,
  dateevenement TIMESTAMP,
  type VARCHAR,
  commentaire VARCHAR
);

CREATE TABLE IF NOT EXISTS codes_sandre (
  champ VARCHAR NOT NULL,
  code INTEGER NOT NULL,
  nom VARCHAR,
  mnemonique VARCHAR
);
