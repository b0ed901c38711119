#!/usr/bin/env bash
# Builds what the Android Gradle plugin would: puts the AARs' classes on the class paths, makes
# R (app package and each AAR's package) and resources.ap_ with aapt, and tells Robolectric where
# they are. Run by Maven (exec-maven-plugin) after the AARs are copied into target/aar.
# Usage: build/resources.sh FRAMEWORK_RES_APK   (from the project root)
set -euo pipefail
android_jar=$1
root=$(pwd)
target=$root/target

# AAR classes: the main ones go to target/classes, the test ones (androidx.test) to test-classes
for kind in main test; do
  out=$target/classes; [ "$kind" = test ] && out=$target/test-classes
  mkdir -p "$out"
  for aar in "$target"/aar/$kind/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$out" && jar xf "$jar"); fi
    done
  done
done

# Resources: the app's first, then each AAR's; R for every AAR package too; the AARs' assets go
# into the resources' APK, where Robolectric reads them
res=(-S "$root/src/main/res")
packages=()
rm -rf "$target/assets" && mkdir -p "$target/assets"
for dir in "$target"/aar/main/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" -A "$target/assets" \
  -I "$android_jar" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

# Robolectric reads this from the test class path
config=$target/test-config/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=br.com.sydavo.mediadecombustivel
PROPS
