#!/usr/bin/env bash
# Stand-in for the maker's update server: serves, over plain HTTP on 127.0.0.1 only, the version
# file that WinMainPhoneBook.readFichier reads, holding the version given here.
# Usage: bash stubs/update-server.sh VERSION [PORT]   (PORT defaults to 8765)
# The program reads it with -Dphonebook.update.url=http://127.0.0.1:PORT/VersionApp/versionContactManager.txt
set -eu
version="${1:?usage: $0 VERSION [PORT]}"
port="${2:-8765}"
root="$(mktemp -d)"
trap 'rm -rf "$root"' EXIT
mkdir -p "$root/VersionApp"
printf '%s\n' "$version" > "$root/VersionApp/versionContactManager.txt"
python3 -m http.server "$port" --bind 127.0.0.1 --directory "$root"
