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
  datemaj TIMESTAMP,
  nbvisitesprevisionnelles INTEGER
);

CREATE TABLE IF NOT EXISTS qualitometres (
  codequalitometre INTEGER PRIMARY KEY,
  codebss VARCHAR,
  nom VARCHAR,
  typestation VARCHAR,
  codecontact INTEGER,
  loginmaj VARCHAR,
  datemaj TIMESTAMP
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

CREATE TABLE IF NOT EXISTS lien_stations (
  idstation VARCHAR NOT NULL,
  typestation INTEGER NOT NULL,
  idstationliee VARCHAR NOT NULL,
  typestationliee INTEGER NOT NULL,
  commentaire VARCHAR,
  loginmaj VARCHAR
);

CREATE TABLE IF NOT EXISTS lien_qualito_reseaux (
  codequalitometre INTEGER NOT NULL,
  codereseau INTEGER NOT NULL,
  datedebut TIMESTAMP,
  datefin TIMESTAMP
);

CREATE TABLE IF NOT EXISTS lien_qualito_intervenants (
  codequalitometre INTEGER NOT NULL,
  codeintervenant INTEGER,
  referenceinterne VARCHAR
);

CREATE TABLE IF NOT EXISTS qualitometres_points_operations (
  codequalitometre INTEGER NOT NULL,
  codeoperation INTEGER NOT NULL,
  datedebut TIMESTAMP,
  codepoint INTEGER,
  qualification VARCHAR,
  statut VARCHAR,
  supportbiologique VARCHAR,
  codeproducteur INTEGER,
  codepreleveur INTEGER,
  codedeterminateur INTEGER,
  commentaires VARCHAR,
  longeur DOUBLE PRECISION,
  largeurmoyenne DOUBLE PRECISION,
  interpretation VARCHAR,
  modeconservationprincipal VARCHAR,
  modeconservationsecondaire VARCHAR,
  superficiemouillee DOUBLE PRECISION,
  situationparticuliere VARCHAR,
  protocolebiologique VARCHAR,
  vitesse VARCHAR,
  ombrag VARCHAR,
  continu VARCHAR,
  commentaireresultat VARCHAR,
  microprelevement VARCHAR,
  saisonnalite VARCHAR,
  localisation VARCHAR,
  contactproducteur INTEGER,
  contactpreleveur INTEGER,
  contactdeterminateur INTEGER,
  methodeanalyse VARCHAR,
  accreditation VARCHAR,
  bancarisationautorise VARCHAR,
  codecampagne INTEGER,
  datemaj TIMESTAMP,
  loginmaj VARCHAR
);

CREATE TABLE IF NOT EXISTS prelevements (
  numprelevement INTEGER NOT NULL,
  codequalitometre INTEGER NOT NULL,
  datedebut TIMESTAMP NOT NULL,
  heuredebut TIMESTAMP,
  codeoperation INTEGER NOT NULL,
  commentaire VARCHAR,
  codeproducteurprincipal INTEGER,
  referenceproducteurprincipal VARCHAR,
  codesupportprincipal VARCHAR,
  niveaupiezoavantprelevement VARCHAR,
  representativite INTEGER,
  operateur VARCHAR,
  profdebut DOUBLE PRECISION,
  proffin DOUBLE PRECISION,
  numlaboprincipal VARCHAR,
  codelaboprincipal INTEGER,
  referencelaboprincipal VARCHAR
);

-- Analyses live in one table per station, analyses_<code of the station>, with these columns:
-- numanalyse, numprelevement, dateanalyse, resultat, numlabo, codeparametre, codeunite,
-- codequalification, codemethode, coderemarque, limitequantification, codefraction,
-- codemethodefraction, codelabo, accreditation, codeproducteur, codelieu, codesupport,
-- statutmesure, limitedetection, codequalitometre, jobexecutionid, seuilsaturation.

CREATE TABLE IF NOT EXISTS analyses_seuils_stations (
  typestation VARCHAR NOT NULL,
  codeparametre VARCHAR NOT NULL,
  typeseuil DOUBLE PRECISION,
  typeliste VARCHAR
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
