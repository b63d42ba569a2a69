-- Tables used only by the stand-ins in stubs/.

CREATE TABLE IF NOT EXISTS qualitometres_evenements (
  codequalitometre INTEGER NOT NULL,
  numeroevenement INTEGER NOT NULL,
  dateevenement TIMESTAMP,
  commentaire VARCHAR
);

-- Other station jobs: station links and the events of hydrometric stations (type 2), pluviometers
-- (3), installations (4) and production units (5); contacts and the stations they are set on;
-- data types of projects; temporary exports and the job executor's jobs.
CREATE TABLE IF NOT EXISTS stations_liens (
  codestation VARCHAR NOT NULL,
  typestation INTEGER NOT NULL,
  codestationliee VARCHAR NOT NULL,
  typestationliee INTEGER NOT NULL,
  commentaire VARCHAR,
  loginmaj VARCHAR
);

CREATE TABLE IF NOT EXISTS stations_evenements (
  typestation INTEGER NOT NULL,
  codestation VARCHAR NOT NULL,
  numeroevenement INTEGER NOT NULL,
  dateevenement TIMESTAMP,
  commentaire VARCHAR
);

CREATE TABLE IF NOT EXISTS contacts (
  codecontact INTEGER PRIMARY KEY,
  nom VARCHAR NOT NULL,
  telephone VARCHAR,
  email VARCHAR,
  adresse VARCHAR,
  ville VARCHAR
);

CREATE TABLE IF NOT EXISTS pluviometres (
  codepluviometre INTEGER PRIMARY KEY,
  code VARCHAR NOT NULL,
  nom VARCHAR,
  codecontact DOUBLE PRECISION,
  loginmaj VARCHAR,
  datemaj TIMESTAMP
);

CREATE TABLE IF NOT EXISTS stations_hydrometriques (
  codestation INTEGER PRIMARY KEY,
  code VARCHAR NOT NULL,
  nom VARCHAR,
  codecontact INTEGER,
  loginmaj VARCHAR,
  datemaj TIMESTAMP
);

CREATE TABLE IF NOT EXISTS installations (
  codeinstallation INTEGER PRIMARY KEY,
  code VARCHAR NOT NULL,
  nom VARCHAR,
  codecontact INTEGER,
  loginmaj VARCHAR,
  datemaj TIMESTAMP
);

CREATE TABLE IF NOT EXISTS types_donnees (
  projet VARCHAR NOT NULL,
  code INTEGER NOT NULL,
  nom VARCHAR NOT NULL,
  unite VARCHAR
);

CREATE TABLE IF NOT EXISTS exports_tmp (
  id SERIAL PRIMARY KEY,
  login VARCHAR NOT NULL,
  typestation VARCHAR NOT NULL,
  typeexport VARCHAR,
  parametres VARCHAR,
  statut VARCHAR,
  datecreation TIMESTAMP,
  chemin VARCHAR
);

CREATE TABLE IF NOT EXISTS jobs (
  id INTEGER PRIMARY KEY,
  nom VARCHAR
);

CREATE TABLE IF NOT EXISTS jobs_executions (
  id SERIAL PRIMARY KEY,
  idjob INTEGER NOT NULL,
  login VARCHAR,
  datedebut TIMESTAMP
);
