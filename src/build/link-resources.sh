#!/usr/bin/env bash
# Run by Maven (pom.xml) before compiling: puts each AAR's classes on the class path, and links
# the app's and the libraries' resources with aapt into R classes and the resource package that
# Robolectric reads (named in test_config.properties). The test-only AARs' classes and that file go
# to target/aar-test-classes, which surefire adds to the test class path.
set -e
framework_res=$1
out=target
rm -rf $out/aar
mkdir -p $out/aar $out/classes $out/aar-test-classes/com/android/tools $out/generated-sources/r
resources=''
packages=''
for aar in $out/aars/main/*.aar $out/aars/test/*.aar; do
  dir=$out/aar/$(basename $(dirname $aar))-$(basename $aar .aar)
  mkdir -p $dir
  (cd $dir && jar xf $OLDPWD/$aar)
  classes=$out/classes
  case $aar in */test/*) classes=$out/aar-test-classes;; esac
  for jar in $dir/classes.jar $dir/libs/*.jar; do
    [ -f $jar ] && (cd $classes && jar xf $OLDPWD/$jar)
  done
  if [ -d $dir/res ] && [ -n "$(ls $dir/res)" ]; then
    resources="$resources -S $dir/res"
    package=$(grep -o 'package="[^"]*"' $dir/AndroidManifest.xml | cut -d'"' -f2)
    # androidx.cardview's R is the app's own source (src/main/java/androidx/cardview/R.java)
    [ $package = androidx.cardview ] || packages="$packages:$package"
  fi
done
rm -rf $out/classes/META-INF $out/aar-test-classes/META-INF
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $framework_res \
  -S src/main/res $resources --extra-packages ${packages#:} -J $out/generated-sources/r -F $out/resources.ap_
echo "android_resource_apk=$PWD/$out/resources.ap_" > $out/aar-test-classes/com/android/tools/test_config.properties
