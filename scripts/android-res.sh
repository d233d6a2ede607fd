#!/usr/bin/env bash
# 解包 AAR：classes.jar 进 target/classes，res/ 交给 aapt；aapt 生成 R 与 Robolectric 读取的 resources.ap_
set -euo pipefail
TARGET="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
AAR="$TARGET/aar"
OUT="$TARGET/aar-unpacked"
GEN="$TARGET/generated-sources/r"
CLASSES="$TARGET/classes"
CONF="$TARGET/generated-test-resources/robolectric/com/android/tools"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$OUT" "$GEN" "$CLASSES" "$CONF"

RES_ARGS=()
PKGS="com.tormetra.publiccode"
for f in "$AAR"/*.aar; do
  name=$(basename "$f" .aar)
  dir="$OUT/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$f" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$CLASSES"
    if [ -d "$dir/res" ]; then
      # aapt 不认 <id name="x"/>，也不认 API 31 的 lStar
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
        -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
        -e '/lStar/d' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$pkg"
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$PKGS" \
  -F "$TARGET/resources.ap_"

cat > "$CONF/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=com.cy.browser
PROPS
