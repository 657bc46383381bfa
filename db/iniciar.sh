#!/usr/bin/env bash
# Starts PostgreSQL on this machine (installing Debian's postgresql when it is missing), creates
# anew the database and its owner named in common/src/main/resources/obratec.properties and loads
# the schema db/*.sql. With --pruebas it also loads the rows that only the tests need, db/test/*.sql.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"

fxPropiedad() { grep "^$1=" ../common/src/main/resources/obratec.properties | cut -d= -f2-; }
lcUrl=$(fxPropiedad url)                       # jdbc:postgresql://localhost:5433/obratec
lnPuerto=$(echo "$lcUrl" | sed -E 's#.*://[^:/]+:([0-9]+)/.*#\1#')
lcBase=$(echo "$lcUrl" | sed -E 's#.*/([^/?]+).*#\1#')
lcDueno=$(fxPropiedad user)
lcClave=$(fxPropiedad passwd)
lcDatos=${OBRATEC_PGDATA:-/var/tmp/obratec-pg}

if ! ls /usr/lib/postgresql/*/bin/pg_ctl >/dev/null 2>&1; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi
lcBin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)

if [ ! -s "$lcDatos/PG_VERSION" ]; then
    mkdir -p "$lcDatos"
    chown postgres "$lcDatos"
    su postgres -c "$lcBin/initdb -D $lcDatos -E UTF8 --locale=C.UTF-8 --auth-local=trust --auth-host=scram-sha-256" >/dev/null
fi
# A server that answers on the port is used as it is. When none answers, the pid and lock files of one
# that no longer runs (a machine copied while its server ran) go first: their pid may now be another
# process, which pg_ctl and the server would take for a running server.
"$lcBin/pg_isready" -q -h /tmp -p "$lnPuerto" && lnEstado=0 || lnEstado=$?
if [ "$lnEstado" -eq 2 ]; then
    rm -f "$lcDatos/postmaster.pid" "/tmp/.s.PGSQL.$lnPuerto" "/tmp/.s.PGSQL.$lnPuerto.lock"
    su postgres -c "$lcBin/pg_ctl -D $lcDatos -o '-p $lnPuerto -k /tmp -c listen_addresses=localhost' -l $lcDatos/servidor.log -w start" >/dev/null
fi

lcPsql="$lcBin/psql -q -h /tmp -p $lnPuerto -v ON_ERROR_STOP=1"
$lcPsql -U postgres -d postgres -v dueno="$lcDueno" -v clave="$lcClave" -v base="$lcBase" <<'SQL'
SET client_min_messages TO warning;
SELECT format('CREATE ROLE %I', :'dueno') WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = :'dueno') \gexec
ALTER ROLE :"dueno" LOGIN CREATEROLE PASSWORD :'clave';
DROP DATABASE IF EXISTS :"base" WITH (FORCE);
CREATE DATABASE :"base" OWNER :"dueno";
SQL

laArchivos=(*.sql)
if [ "${1:-}" = "--pruebas" ]; then
    laArchivos+=(test/*.sql)
fi
for lcArchivo in "${laArchivos[@]}"; do
    $lcPsql -U "$lcDueno" -d "$lcBase" -f "$lcArchivo" >/dev/null
done
echo "PostgreSQL listo en el puerto $lnPuerto, base $lcBase"
