#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AAR libraries that Maven copied to target/aars,
# puts their classes on the class path (target/classes; the test-only ones in target/test-classes)
# and compiles the app's resources with theirs, by Debian's aapt, into the resource apk and R
# classes that Robolectric and javac use.
set -euo pipefail
framework=$1
res=(-S src/main/res)
packages=()
for scope in main test; do
  classes=target/classes; [ $scope = test ] && classes=target/test-classes
  mkdir -p $classes
  for aar in target/aars/$scope/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d $classes -x 'META-INF/*'; fi
    done
    if [ $scope = main ] && [ -d "$dir/res" ]; then
      # aapt v1 does not read the <id name=...> shorthand of newer libraries.
      find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  -A src/main/assets -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ixvenex.intermix
PROPS
