#!/usr/bin/env bash
# One-command build + tests on a clean machine: installs Debian's aapt / framework-res / unzip /
# ffmpeg if missing (root, as on the CI machine), then runs Maven.
set -euo pipefail
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
command -v ffmpeg >/dev/null || need+=(ffmpeg)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}"
fi
cd "$(dirname "$0")/.."
exec mvn -B test "$@"
