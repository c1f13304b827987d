#!/bin/sh
# Packs src/main/res into target/resources.ap_ at the ids that R.java holds.
# $1 is the local Maven repository, which holds androidx.test:monitor for the tests.
set -e
mkdir -p target/public/values
{
  echo '<resources>'
  awk '/static final class/ { type = $5 }
       /static int/ { name = $4; if (type == "style") gsub("_", ".", name)
                      printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", type, name, $6 }' \
    src/main/java/com/ixlelix/app/R.java
  echo '</resources>'
} > target/public/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S target/public -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
unzip -oq "$1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar -d target
