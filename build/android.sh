#!/usr/bin/env bash
# Unpacks the support library AARs that Maven copied to target/aar/<scope>/, puts their classes on the
# class paths (compile scope into target/classes, test scope into target/test-classes) and runs
# Debian's aapt over the app's res and the AARs' res: R sources for the app, the framework package
# and every AAR package, and target/resources.ap_ for Robolectric.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar/unpacked $t/generated-sources/r
mkdir -p $t/aar/unpacked $t/generated-sources/r $t/classes $t/test-classes $t/aar-classes
res_args=(-S src/main/res)
packages=com.meldano.framwork.android.lt
for scope in compile test; do
    [ -d $t/aar/$scope ] || continue
    for aar in $t/aar/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        [ $scope = test ] && [ -f $t/aar/compile/$name.aar ] && continue
        dir=$t/aar/unpacked/$name
        unzip -qqo "$aar" -d "$dir"
        if [ $scope = compile ]; then out=$t/aar-classes; else out=$t/test-classes; fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # an empty jar (support-v4 is only a list of its parts) makes unzip exit 11
            [ -f "$jar" ] && { unzip -qqo "$jar" -d $out -x 'META-INF/*' || [ $? = 11 ]; }
        done
        [ $scope = compile ] || continue
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages="$packages:$pkg"
    done
done
cp -r $t/aar-classes/. $t/classes/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    "${res_args[@]}" --extra-packages "$packages" -J $t/generated-sources/r -F $t/resources.ap_
