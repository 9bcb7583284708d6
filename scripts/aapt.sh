#!/usr/bin/env bash
# Makes R for the app and for every AAR's package, and the resources apk, with Debian's aapt.
# Usage: aapt.sh <folder of opened AARs> <build directory>
set -euo pipefail
aars=$1
out=$2
cd "$(dirname "$0")/.."
args=(-S src/main/res)
packages=()
for aar in "$aars"/*/; do
    if [ -n "$(ls -A "$aar/res" 2>/dev/null)" ]; then
        args+=(-S "$aar/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$out/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$out/generated-sources/aapt" -F "$out/resources.ap_"
