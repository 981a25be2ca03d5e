#!/usr/bin/env bash
# STAND-IN for the ITF serial clickers (V1/V2 receiver): a socat pseudo-terminal pair.
# The program opens /dev/ttyCLICKER (listed in the "ITF Serial Controllers" tab); this script
# writes clicker frames into the other end and logs, as hex, what the program sends back.
#   clicker.sh start         start the pair and the logger (stubs/run/clicker-rx.log)
#   clicker.sh send HEX...   send bytes, e.g.: clicker.sh send 3c 21 30 3e
#   clicker.sh stop          stop both
set -eu
here=$(cd "$(dirname "$0")/.." && pwd)
run="$here/run"
dev=${CLICKER_DEV:-/dev/ttyCLICKER}
mkdir -p "$run"
case "${1:-}" in
  start)
    "$0" stop
    socat "pty,raw,echo=0,link=$dev" "pty,raw,echo=0,link=$run/clicker-dev" & echo $! > "$run/socat.pid"
    for _ in $(seq 50); do [ -e "$run/clicker-dev" ] && [ -e "$dev" ] && break; sleep 0.1; done
    : > "$run/clicker-rx.log"
    (stdbuf -o0 od -An -v -tx1 -w1 < "$run/clicker-dev" | stdbuf -o0 tr -d ' ' >> "$run/clicker-rx.log") & echo $! > "$run/logger.pid"
    ;;
  send)
    shift
    printf "$(printf '\\x%s' "$@")" > "$run/clicker-dev"
    ;;
  stop)
    for p in logger socat; do [ -f "$run/$p.pid" ] && kill "$(cat "$run/$p.pid")" 2>/dev/null || true; rm -f "$run/$p.pid"; done
    pkill -f "link=$dev" 2>/dev/null || true
    pkill -f "od -An -v -tx1 -w1" 2>/dev/null || true
    ;;
  *) echo "usage: $0 start|send HEX...|stop"; exit 2 ;;
esac
