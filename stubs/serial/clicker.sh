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
    # its own process group, so that stop ends the whole pipeline by the id saved here
    setsid bash -c 'stdbuf -o0 od -An -v -tx1 -w1 < "$1" | stdbuf -o0 tr -d " " >> "$2"' logger "$run/clicker-dev" "$run/clicker-rx.log" & echo $! > "$run/logger.pid"
    ;;
  send)
    shift
    printf "$(printf '\\x%s' "$@")" > "$run/clicker-dev"
    ;;
  stop)
    [ -f "$run/logger.pid" ] && kill -- "-$(cat "$run/logger.pid")" 2>/dev/null || true
    [ -f "$run/socat.pid" ] && kill "$(cat "$run/socat.pid")" 2>/dev/null || true
    rm -f "$run/logger.pid" "$run/socat.pid"
    ;;
  *) echo "usage: $0 start|send HEX...|stop"; exit 2 ;;
esac
