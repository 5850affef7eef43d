-- Stands in for the Jabber server: Prosody on 127.0.0.1, plain SASL without TLS, MUC at conference.localhost.
-- start.sh fills in @DATA@ and @PORT@.
data_path = "@DATA@"
run_as_root = true
log = { info = "@DATA@/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { @PORT@ }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
modules_enabled = { "roster", "saslauth", "disco", "vcard", "ping" }
modules_disabled = { "tls" }
-- outgoing server-to-server only: a room on a server that does not exist is answered remote-server-not-found
s2s_ports = { }
VirtualHost "localhost"
Component "conference.localhost" "muc"
    muc_room_locking = false
