#!/usr/bin/env bash
# Starts or stops the stand-in backend of stubs/server on this machine (REST on 127.0.0.1:8787,
# socket.io on 8788), the backend that BuildConfig.BASE_ORIGIN points the app at.
# usage: bash tools/stub-server.sh start|stop
set -euo pipefail
cd "$(dirname "$0")/.."
PORT="${STUB_PORT:-8787}"
PIDFILE=target/stub-server.pid
mkdir -p target
case "${1:-}" in
  start)
    mvn -B -q -f stubs/server/pom.xml compile
    setsid mvn -q -f stubs/server/pom.xml exec:java -Dexec.args="--port $PORT" >target/stub-server.log 2>&1 &
    echo $! >"$PIDFILE"
    for _ in $(seq 1 120); do
      if (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; then echo "stub server on 127.0.0.1:$PORT"; exit 0; fi
      sleep 0.5
    done
    cat target/stub-server.log; exit 1 ;;
  stop)
    [ -f "$PIDFILE" ] && kill -- -"$(cat "$PIDFILE")" 2>/dev/null || true
    rm -f "$PIDFILE" ;;
  *) echo "usage: $0 start|stop"; exit 2 ;;
esac
