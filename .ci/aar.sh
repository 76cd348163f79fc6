#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class paths,
# makes R with aapt, and makes the stand-in server's key (also the tests' trust store).
set -e
cd target
mkdir -p classes test-classes generated-sources/r
res="" pkgs=""
for aar in aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir "$d" && unzip -qo "$aar" -d "$d"
  case "$d" in aar/androidx.test.*) out=test-classes ;; *) out=classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs="$pkgs${pkgs:+:}$pkg"
  case "$d" in aar/androidx.core.*) ;; *) [ -d "$d/res" ] && res="$res -S $d/res" ;; esac
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$pkgs" -F resources.ap_
[ -f stub.jks ] || keytool -genkeypair -keystore stub.jks -storepass changeit -keypass changeit \
  -alias stub -keyalg RSA -validity 3650 -dname CN=fest-api.example \
  -ext SAN=dns:fest-api.example,dns:festival-api.example >/dev/null 2>&1
