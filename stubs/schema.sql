-- Tables used only by the stand-ins in stubs/.

CREATE TABLE IF NOT EXISTS qualitometres_evenements (
  codequalitometre INTEGER NOT NULL,
  numeroevenement INTEGER NOT NULL,
  dateevenement TIMESTAMP,
  commentaire VARCHAR
);
