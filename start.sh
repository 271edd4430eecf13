#!/usr/bin/env bash
# Starts the program: serves the store feed stand-in (stubs/store) on this machine, at the address
# that the string resource store_feed_url names, and brings StartActivity up under Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
python3 -m http.server --bind 127.0.0.1 8765 --directory stubs/store >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
