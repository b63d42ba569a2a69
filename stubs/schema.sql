-- Tables used only by the stand-ins in stubs/.

CREATE TABLE IF NOT EXISTS qualitometres_evenements (
  codequalitometre INTEGER NOT NULL,
  numeroevenement INTEGER NOT NULL,
  dateevenement TIMESTAMP,
  commentaire VARCHAR
);

CREATE TABLE IF NOT EXISTS listes_utilisateurs (
  login VARCHAR NOT NULL,
  code VARCHAR NOT NULL,
  nom VARCHAR NOT NULL,
  module VARCHAR NOT NULL
);

-- Piezometers: raw measures (depth below the ground, in metres)
CREATE TABLE IF NOT EXISTS piezometres_mesures_brutes (
  codepiezometre INTEGER NOT NULL,
  datemesure TIMESTAMP NOT NULL,
  mesure DOUBLE PRECISION NOT NULL,
  typemesure INTEGER
);

-- Stations a user may see: no row for a type, none; a row without station, all
CREATE TABLE IF NOT EXISTS utilisateurs_stations (
  login VARCHAR NOT NULL,
  typestation VARCHAR NOT NULL,
  codestation INTEGER
);

-- Station links; typestation is the type's name (piezometry, quality, ...)
CREATE TABLE IF NOT EXISTS stations_systemes_altimetriques (
  typestation VARCHAR NOT NULL,
  idstation INTEGER NOT NULL,
  altitude DOUBLE PRECISION,
  codenature INTEGER,
  datedebut TIMESTAMP,
  datefin TIMESTAMP
);

CREATE TABLE IF NOT EXISTS stations_reperes (
  typestation VARCHAR NOT NULL,
  idstation INTEGER NOT NULL,
  hauteur DOUBLE PRECISION,
  datedebut TIMESTAMP,
  datefin TIMESTAMP,
  commentaire VARCHAR
);

CREATE TABLE IF NOT EXISTS stations_intervenants (
  typestation VARCHAR NOT NULL,
  idstation INTEGER NOT NULL,
  codeintervenant INTEGER NOT NULL,
  typeintervenant INTEGER,
  datedebut TIMESTAMP,
  datefin TIMESTAMP
);

CREATE TABLE IF NOT EXISTS stations_masses_eau (
  typestation VARCHAR NOT NULL,
  idstation INTEGER NOT NULL,
  codemasseeau VARCHAR NOT NULL
);

CREATE TABLE IF NOT EXISTS stations_accessibilites (
  typestation VARCHAR NOT NULL,
  idstation INTEGER NOT NULL,
  ordre INTEGER,
  description VARCHAR
);

-- Other station jobs: station links and the events of hydrometric stations (type 2), pluviometers
-- (3), installations (4) and production units (5); contacts and the stations they are set on;
-- data types of projects; temporary exports and the job executor's jobs.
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

INSERT INTO jobs VALUES (-2, 'exports') ON CONFLICT (id) DO NOTHING;

CREATE TABLE IF NOT EXISTS jobs_executions (
  id SERIAL PRIMARY KEY,
  idjob INTEGER NOT NULL,
  login VARCHAR,
  datedebut TIMESTAMP
);
