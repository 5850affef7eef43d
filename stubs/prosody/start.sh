#!/bin/bash
# Stands in for the Jabber server: starts Prosody (config from prosody.cfg.lua here) in the background
# on 127.0.0.1:${JABBER_PORT:-5222}, data in ${JABBER_DATA:-/tmp/jabber-stub}, with accounts
# alice, bob, carol @localhost (password "secret"). Does nothing if it already runs there.
port=${JABBER_PORT:-5222} data=${JABBER_DATA:-/tmp/jabber-stub}
mkdir -p "$data" && cfg=$data/prosody.cfg.lua
[ -f "$data/pid" ] && kill -0 "$(cat "$data/pid")" 2>/dev/null && exit 0
sed "s|@DATA@|$data|g; s|@PORT@|$port|g" "$(dirname "$0")/prosody.cfg.lua" >"$cfg"
for u in alice bob carol; do prosodyctl --config "$cfg" register $u localhost secret >/dev/null; done
nohup prosody --config "$cfg" >"$data/out.log" 2>&1 &
echo $! >"$data/pid"
for i in $(seq 40); do (echo >/dev/tcp/127.0.0.1/$port) 2>/dev/null && exit 0; sleep 0.25; done
echo "prosody did not start, see $data/out.log" >&2; exit 1
