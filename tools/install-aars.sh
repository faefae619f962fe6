#!/usr/bin/env bash
# Maven puts no AAR on a class path: this fetches each AAR the build uses and installs
# its classes.jar into the local repository as a plain jar under the group "aar.<group>".
# Run before mvn (the README command and .ci/run do).
set -euo pipefail
cd "$(dirname "$0")/.."
AARS=(
  com.badlogicgames.gdx:gdx-backend-android:1.12.1
  androidx.test:monitor:1.8.0
  androidx.multidex:multidex:2.0.1
  androidx.core:core:1.13.1
  androidx.versionedparcelable:versionedparcelable:1.1.1
  com.google.android.gms:play-services-basement:18.0.0
  com.google.android.gms:play-services-tasks:18.0.1
  com.google.android.gms:play-services-ads-identifier:18.0.1
)
work=target/aars
mkdir -p "$work"
for coord in "${AARS[@]}"; do
  IFS=: read -r g a v <<<"$coord"
  if [ -f "$HOME/.m2/repository/aar/${g//.//}/$a/$v/$a-$v.jar" ]; then continue; fi
  mvn -q -B dependency:copy -Dartifact="$g:$a:$v:aar" -DoutputDirectory="$work" -Dmdep.overWriteIfNewer=true
  rm -rf "$work/$a" && mkdir -p "$work/$a"
  unzip -q -o "$work/$a-$v.aar" classes.jar -d "$work/$a"
  mvn -q -B install:install-file -Dfile="$work/$a/classes.jar" -DgroupId="aar.$g" \
      -DartifactId="$a" -Dversion="$v" -Dpackaging=jar -DgeneratePom=true
done
