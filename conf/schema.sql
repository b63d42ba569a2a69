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
  nom VARCHAR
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

CREATE TABLE IF NOT EXISTS iaeau_apprentissages (
  typestation INTEGER NOT NULL,
  idstation INTEGER NOT NULL,
  modele VARCHAR NOT NULL,
  parametres VARCHAR,
  loginmaj VARCHAR,
  datemaj TIMESTAMP,
  PRIMARY KEY (typestation, idstation, modele)
);

CREATE TABLE IF NOT EXISTS stations_suivies (
  login VARCHAR NOT NULL,
  typestation INTEGER NOT NULL,
  idstation INTEGER NOT NULL
);
