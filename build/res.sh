#!/bin/bash
# Unpacks the AARs (classes into target/classes) and runs Debian's aapt over the app's res and the AARs' res,
# writing R for the app package, the former modules' packages and every library package.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aarx
pkgs=(com.example.module_base com.example.provider com.example.md_home com.example.xd_check com.example.xd_mywd com.example.xd_wrong); sargs=()
for a in $T/aar/*.aar; do
  n=$(basename $a .aar); d=$T/aarx/$n
  if [ ! -d $d ]; then mkdir -p $d; unzip -q -o $a -d $d; fi
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes
  for j in $d/libs/*.jar; do [ -f $j ] && unzip -q -o $j -d $T/classes; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  case $n in *-28.0.0|*-1.1.1) continue;; esac
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then sargs+=(-S $d/res); pkgs+=($pkg); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${sargs[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
