#!/bin/bash
# Runs in Maven's generate-sources phase. Unpacks the AARs that the dependency plugin copied,
# links the app's resources with Debian's aapt1 into target/resources.ap_ and writes the R classes
# of the libraries, then lays out what Robolectric and the stand-in backend need in target/.
set -e
T=target
rm -rf $T/aar $T/aar-test/unpacked $T/generated-sources/aapt
mkdir -p $T/aar $T/aar-test/unpacked $T/classes $T/test-classes/com/android/tools $T/generated-sources/aapt

unpack() { # unpack AAR-DIR UNPACKED-DIR CLASSES-DIR
    for f in $1/*.aar; do
        d=$2/$(basename "$f" .aar)
        unzip -qo "$f" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$j" ]; then unzip -qo "$j" -d "$3"; fi
        done
    done
}
unpack $T/aar-main $T/aar $T/classes
unpack $T/aar-test $T/aar-test/unpacked $T/test-classes

# aapt1 knows no <id name="x"/>, which some libraries' values hold; it reads the older form.
grep -rl '<id name=' $T/aar --include='*.xml' | xargs -r sed -i 's/<id name=/<item type="id" name=/g'

res="-S src/main/res"
packages=""
for d in $T/aar/*; do
    [ -d "$d/res" ] && res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case "$p" in ""|com.symefen.dlskits|androidx.cardview) ;; *) packages="$packages${packages:+:}$p" ;; esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk $res \
    --extra-packages "$packages" -J $T/generated-sources/aapt -F $T/resources.ap_
# The app's own R class is committed with its numbers; aapt's copy would clash with it.
rm -f $T/generated-sources/aapt/com/symefen/dlskits/R.java

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.symefen.dlskits
PROPS

# The app's fixed https hosts resolve to this machine, where stubs/backend answers them with a
# certificate made here and trusted through target/truststore.p12.
echo "127.0.0.1 backend.example media.example script.google.com localhost" > $T/hosts
if [ ! -f $T/truststore.p12 ]; then
    keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.example \
        -ext SAN=dns:backend.example,dns:media.example,dns:script.google.com \
        -keystore $T/backend.p12 -storetype PKCS12 -storepass changeit
    keytool -exportcert -alias backend -keystore $T/backend.p12 -storepass changeit -file $T/backend.cer
    keytool -importcert -noprompt -alias backend -file $T/backend.cer \
        -keystore $T/truststore.p12 -storetype PKCS12 -storepass changeit
fi
