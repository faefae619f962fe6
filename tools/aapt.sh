#!/usr/bin/env bash
# Builds the resource package that Robolectric loads and generates R (package
# net.lannetec.yatzy.dice.android) from src/main/res with Debian's aapt.
# Usage: aapt.sh GENERATED_SOURCES_DIR TARGET_DIR
set -euo pipefail
cd "$(dirname "$0")/.."
gen=$1 target=$2
mkdir -p "$gen" "$target/test-classes/com/android/tools" src/main/assets
aapt package -f -m --auto-add-overlay --custom-package net.lannetec.yatzy.dice.android \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_"
here=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_merged_assets=$here/src/main/assets
android_resource_apk=$target/resources.ap_
PROPS
