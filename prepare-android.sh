#!/usr/bin/env bash
# Run by Maven before compiling, after dependency:copy-dependencies put the AARs in target/aar/main
# (the app's) and target/aar/test (the tests'). Unpacks each AAR, puts its classes beside the app's
# or the tests' classes, and makes with aapt R.java for the app and each AAR's package, and the
# resource APK that Robolectric loads (named in src/test/resources/com/android/tools).
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/target"
res=(-S ../src/main/res)
packages=()
for scope in main test; do
  classes=classes; [ $scope = test ] && classes=test-classes
  mkdir -p $classes
  for aar in aar/$scope/*.aar; do
    dir=aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d $classes
    [ $scope = main ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.apk
