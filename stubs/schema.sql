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
