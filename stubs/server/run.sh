#!/bin/sh
# Stands in for the delivery server's deployment: compiles the stand-in and starts it on 127.0.0.1:${1:-8080}.
set -e
cd "$(dirname "$0")"
GSON=$(ls ~/.m2/repository/com/google/code/gson/gson/*/gson-*.jar | grep -v sources | sort -V | tail -1)
mkdir -p target/server
javac -d target/server -cp "$GSON" src/stubs/server/*.java
exec java -cp "target/server:$GSON" stubs.server.DeliveryServer "${1:-8080}" data
