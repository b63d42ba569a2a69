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
  nbvisitesprevisionnelles INTEGER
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

CREATE TABLE IF NOT EXISTS campagnes (
  codecampagne INTEGER PRIMARY KEY,
  typedemande VARCHAR,
  contextecodification VARCHAR,
  libelle VARCHAR,
  datedebutapplication VARCHAR,
  datefinapplication VARCHAR,
  referencemarche VARCHAR,
  commentaire VARCHAR,
  codeintervenant VARCHAR,
  nomcontact VARCHAR,
  codeprestataire VARCHAR,
  codepayeur VARCHAR,
  codesupport VARCHAR,
  codelisteparametres VARCHAR,
  typecampagne INTEGER,
  bancarisationautorise VARCHAR,
  codecontact INTEGER,
  loginmaj VARCHAR,
  statut INTEGER,
  datemaj TIMESTAMP,
  codegestionnaire INTEGER
);

CREATE TABLE IF NOT EXISTS campagnes_sites (
  codecampagne INTEGER NOT NULL,
  codesite INTEGER NOT NULL,
  ordrepassage DOUBLE PRECISION,
  datepassage TIMESTAMP,
  acces VARCHAR,
  telcontact VARCHAR,
  afaire VARCHAR
);

CREATE TABLE IF NOT EXISTS campagnes_parametres (
  codecampagne INTEGER NOT NULL,
  codeparametre VARCHAR NOT NULL,
  codeunite VARCHAR,
  codelieu VARCHAR,
  codefraction VARCHAR,
  codesupport VARCHAR,
  frequence VARCHAR
);

CREATE TABLE IF NOT EXISTS campagnes_plannings (
  codecampagne INTEGER NOT NULL,
  numero INTEGER NOT NULL,
  datedebut TIMESTAMP,
  datefin TIMESTAMP,
  commentaire VARCHAR
);

CREATE TABLE IF NOT EXISTS campagnes_visites (
  codecampagne INTEGER NOT NULL,
  codeinstallation INTEGER NOT NULL,
  datevisite TIMESTAMP,
  action VARCHAR,
  commentaire VARCHAR,
  loginmaj VARCHAR
);
