#!/usr/bin/env bash
# Build step (called by the pom in generate-sources): unzips the AARs, rewrites the few resource
# forms Debian's aapt (v1, API 29) rejects, puts the AAR classes on the class paths, and runs aapt
# to make R and the resources apk when the manifest, res, assets or AARs changed.
# Args: <jetifier class path> <framework-res.apk>
set -euo pipefail
JETIFIER_CP=$1
FRAMEWORK=$2
T=target
mkdir -p $T/aar/main $T/aar/test $T/classes $T/test-classes

# A changed pom may change the AAR set: start the exploded AARs and classes afresh.
if [ -f $T/aar/.stamp ] && [ pom.xml -nt $T/aar/.stamp ]; then
    rm -rf $T/aar/main $T/aar/test $T/classes $T/test-classes $T/resources.ap_
    mkdir -p $T/aar/main $T/aar/test $T/classes $T/test-classes
fi

explode() {  # <aar> <dest dir> <classes dir>
    local aar=$1 dest=$2 classes=$3
    case "$(basename "$aar")" in
        vlayout-*|picasso-*)   # compiled against the old support library
            java -cp "$JETIFIER_CP" build/Jetify.java "$aar" "$T/aar/jetified-$(basename "$aar")" >/dev/null
            aar="$T/aar/jetified-$(basename "$aar")" ;;
    esac
    unzip -qo "$aar" -d "$dest"
    if [ -d "$dest/res" ]; then
        # 1: <id name="x"/> -> <item type="id" name="x"/>
        find "$dest/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
        # 2: no format on android: attrs in a styleable
        find "$dest/res" -path '*/values*/*.xml' -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        # 3: forward @id references in layouts
        find "$dest/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    for jar in "$dest/classes.jar" "$dest"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
    return 0
}

changed=0
for aar in $T/aar/main-aar/*.aar; do
    d=$T/aar/main/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then explode "$aar" "$d" $T/classes; changed=1; fi
done
for aar in $T/aar/test-aar/*.aar; do
    [ -f "$aar" ] || continue
    d=$T/aar/test/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then explode "$aar" "$d" $T/test-classes; fi
done
touch $T/aar/.stamp

# aapt, only when something it reads changed
if [ $changed = 0 ] && [ -f $T/resources.ap_ ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res src/main/assets -newer $T/resources.ap_ 2>/dev/null | head -1)" ]; then
    exit 0
fi
args=(-S src/main/res)
pkgs=com.telink
for d in $T/aar/main/*/; do
    [ -d "$d/res" ] && args+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        pkgs="$pkgs:$p"
    fi
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
rm -rf $T/aapt-r && mkdir -p $T/aapt-r $T/generated-sources/r/com/lorralix/easyhome/ble
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
    -I "$FRAMEWORK" -J $T/aapt-r --extra-packages "$pkgs" -F $T/resources.ap_
cp $T/aapt-r/com/lorralix/easyhome/ble/R.java $T/generated-sources/r/com/lorralix/easyhome/ble/R.java
rm $T/aapt-r/com/lorralix/easyhome/ble/R.java
# the libraries' R classes: compiled here, once per aapt run
find $T/aapt-r -name R.java > $T/aapt-r/sources.txt
javac -nowarn -encoding UTF-8 -d $T/classes @$T/aapt-r/sources.txt
