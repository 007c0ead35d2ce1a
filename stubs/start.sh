#!/usr/bin/env bash
# The start: builds the app, then runs it under Robolectric (host.Phone) with the backend stand-in
# in-process. Type lines such as `screen`, `tap btn_login`, `wait 4` (see README, "Start").
set -euo pipefail
cd "$(dirname "$0")/.."
b=${BUILD_DIR:-$PWD/target}
mvn -q -Dbuild.dir="$b" -DskipTests test-compile dependency:build-classpath \
    -Dmdep.outputFile="$b/cp.txt" -Dmdep.includeScope=test </dev/null >&2
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Djava.library.path="$b/native" \
    -cp "$b/test-classes:$b/classes:$(cat "$b/cp.txt")" host.Phone
