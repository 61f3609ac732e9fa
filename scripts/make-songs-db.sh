#!/usr/bin/env bash
# Makes src/main/assets/songs.zip, the gzip of songs.db that the app copies on first start, from
# src/main/assets-src/songs.sql. Needs the sqlite3 shell and gzip.
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
sqlite3 "$tmp/songs.db" < "$BASE/src/main/assets-src/songs.sql"
mkdir -p "$BASE/src/main/assets"
gzip -9 -n -c "$tmp/songs.db" > "$BASE/src/main/assets/songs.zip"
