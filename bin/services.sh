#!/usr/bin/env bash
# Installs PostgreSQL and RabbitMQ if missing, starts both (RabbitMQ with its management plugin),
# creates the database (DB_NAME, default stations) and its user, and loads the schema.
set -e
cd "$(dirname "$0")/.."
DB_NAME=${DB_NAME:-stations}

if ! command -v pg_ctlcluster >/dev/null || ! command -v rabbitmq-server >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql rabbitmq-server >/dev/null
fi

service postgresql start >/dev/null
service rabbitmq-server start >/dev/null
rabbitmqctl -q await_startup
rabbitmq-plugins -q enable rabbitmq_management >/dev/null

as_postgres() { su postgres -c "psql -q -v ON_ERROR_STOP=1 $*"; }
until su postgres -c "psql -c 'select 1'" >/dev/null 2>&1; do sleep 1; done
[ -n "$(as_postgres "-tAc \"select 1 from pg_roles where rolname = 'stations'\"")" ] ||
  as_postgres "-c \"create user stations password 'stations'\""
[ -n "$(as_postgres "-tAc \"select 1 from pg_database where datname = '$DB_NAME'\"")" ] ||
  as_postgres "-c \"create database $DB_NAME owner stations\""
PGPASSWORD=stations psql -q -h localhost -U stations -d "$DB_NAME" -v ON_ERROR_STOP=1 \
  -c "set client_min_messages = warning" -f conf/schema.sql -f stubs/schema.sql
