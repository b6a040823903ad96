#!/bin/sh
# Run by Maven in generate-sources: unpacks the AARs in target/aar, puts their classes in
# target/classes, and links the app's resources with theirs into R classes and target/resources.ap_.
set -e
cd target
rm -rf aar-x gen
mkdir -p aar-x gen classes
res="" pkgs=""
for aar in aar/*.aar; do
    d=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; fi
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    pkgs="$pkgs${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -J gen -F resources.ap_
javac -nowarn -d classes $(find gen -name R.java)
