# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, and
# aapt builds every R class and target/res.apk from src/main/res and their res, for Robolectric.
import glob, os, re, subprocess, zipfile
pkgs, res = [], ['src/main/res']
for aar in sorted(glob.glob('target/aar/*.aar')):
    d = aar[:-4]
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    if os.path.exists(d + '/classes.jar'):
        with zipfile.ZipFile(d + '/classes.jar') as z:
            z.extractall('target/classes')
    pkgs.append(re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read()).group(1))
    if os.path.isdir(d + '/res'):
        res.append(d + '/res')
os.makedirs('target/r', exist_ok=True)
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
                '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', 'target/r', '-F', 'target/res.apk',
                '--extra-packages', ':'.join(pkgs)] + [a for r in res for a in ('-S', r)], check=True)
os.makedirs('target/classes/com/android/tools', exist_ok=True)
with open('target/classes/com/android/tools/test_config.properties', 'w') as f:
    f.write('android_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_resource_apk=%s/target/res.apk\n' % (os.getcwd(), os.getcwd()))
