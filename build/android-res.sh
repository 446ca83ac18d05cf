#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and links the app's resources with Debian's aapt
# into target/resources.ap_ and R.java sources; writes Robolectric's test_config.properties.
# Run by Maven (generate-sources) from the project's root.
set -euo pipefail
T=target
X=$T/aar-x
FW=/usr/share/android-framework-res/framework-res.apk
RJ=${R_OUT:-$T/generated-sources/r} APK=${APK_OUT:-$T/resources.ap_} G=${GEN_DIR:-$T/aapt-gen}
rm -rf "$RJ" && mkdir -p "$RJ"
if [ -z "${LINK_ONLY:-}" ]; then
rm -rf "$X" && mkdir -p "$X" "$T/classes" "$T/test-classes"

unpack() { # $1 = folder of copied AARs, $2 = class output folder
    for aar in $(find "$1" -name '*.aar' | sort); do
        d=$X/$(basename "$aar" .aar)
        mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
    done
}
unpack "$T/aars" "$T/classes"
if [ -d "$T/test-aars" ]; then unpack "$T/test-aars" "$T/test-classes"; fi

# aapt 1 quirks in library resources
find "$X" -path '*/res/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[A-Za-z]+") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
fi

# every @id referenced anywhere, declared once, so forward references link
rm -rf "$G" && mkdir -p "$G/ids/values" "$G/pins/values"
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_.]+' src/main/res "$X"/*/res 2>/dev/null | sed -E 's#@\+?id/##' | sort -u |
        sed -E 's#(.*)#<item type="id" name="\1"/>#'
    echo '</resources>'
} > "$G/ids/values/ids.xml"
# public.xml pins attr ids: aapt then wants every type pinned, so one dummy entry per other type
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    for t in anim:02 bool:04 drawable:07 font:08 integer:0a interpolator:0b menu:0d mipmap:0e plurals:0f \
             string:10 xml:12 animator:13 raw:14 array:15 fraction:16 transition:17; do
        echo "<public type=\"${t%%:*}\" name=\"zz_pin_${t%%:*}\" id=\"0x7f${t##*:}0000\"/>"
    done
    echo '</resources>'
} > "$G/pins/values/public_pins.xml"
cat > "$G/pins/values/pin_values.xml" <<'XML'
<?xml version="1.0" encoding="utf-8"?>
<resources>
    <bool name="zz_pin_bool">true</bool>
    <drawable name="zz_pin_drawable">#00000000</drawable>
    <integer name="zz_pin_integer">0</integer>
    <plurals name="zz_pin_plurals"><item quantity="other">x</item></plurals>
    <string name="zz_pin_string">x</string>
    <array name="zz_pin_array"><item>x</item></array>
    <item type="fraction" name="zz_pin_fraction">1%</item>
</resources>
XML
NS='xmlns:android="http://schemas.android.com/apk/res/android"'
for f in "anim:<alpha $NS android:fromAlpha=\"1\" android:toAlpha=\"1\"/>" "font:<font-family $NS/>" \
         "interpolator:<linearInterpolator $NS/>" "menu:<menu $NS/>" "mipmap:<color $NS android:color=\"#0000\"/>" \
         "xml:<pin/>" "animator:<set $NS/>" "transition:<transitionSet $NS/>"; do
    mkdir -p "$G/pins/${f%%:*}" && echo "${f#*:}" > "$G/pins/${f%%:*}/zz_pin_${f%%:*}.xml"
done
mkdir -p "$G/pins/raw" && echo pin > "$G/pins/raw/zz_pin_raw.txt"

S=(-S src/main/res -S "$G/pins")
PKGS=()
for d in "$X"/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    S+=(-S "$d/res")
    p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    case "$p" in androidx.cardview|ly.count.android.sdk) ;; *) PKGS+=("$p") ;; esac
done
S+=(-S "$G/ids")
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${S[@]}" "${A[@]}" \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J "$RJ" -F "$APK"

[ -z "${LINK_ONLY:-}" ] || exit 0
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=ir.lanveto.asatid
PROPS
