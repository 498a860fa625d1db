#!/usr/bin/env bash
# Starts the app under Robolectric (the phone's stand-in) against the API server stand-in, and
# prints what is on the screen; on x86_64 also writes a screenshot to target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=$mode
