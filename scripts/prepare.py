#!/usr/bin/env python3
"""Build step between Maven's dependency copy and the compilers (run by exec-maven-plugin, generate-sources).

1. Links every source of src/main/java not named in build-excludes.txt, and every stub of stubs/android, into
   target/src, the one directory that Kotlin and javac read.
2. Unpacks each AAR of target/aar: its classes.jar and libs/*.jar into target/classes, its res/ for aapt.
3. Runs aapt once: R for the app and every library package, and target/resources.ap_ for Robolectric.
4. Writes Robolectric's test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

import jetify

APP_PACKAGE = sys.argv[1]
BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'


def link_sources():
    excluded = set()
    with open(os.path.join(BASE, 'build-excludes.txt')) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith('#'):
                excluded.add(line)
    out = os.path.join(TARGET, 'src')
    shutil.rmtree(out, ignore_errors=True)
    for root in ('src/main/java', 'stubs/android'):
        top = os.path.join(BASE, root)
        for d, _, files in os.walk(top):
            for name in files:
                rel = os.path.relpath(os.path.join(d, name), top)
                if root == 'src/main/java' and rel in excluded:
                    continue
                dest = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(os.path.join(d, name), dest)


def fix_values(res):
    """aapt 1 cannot read two forms newer AARs use; rewrite them."""
    for d in os.listdir(res):
        if not d.startswith(('values', 'layout')):
            continue
        for name in os.listdir(os.path.join(res, d)):
            path = os.path.join(res, d, name)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
            # aapt 1 takes an id in a layout only after it is declared
            new = new.replace('"@id/', '"@+id/') if d.startswith('layout') else new
            if new != text:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(new)


def unpack_aars():
    classes = os.path.join(TARGET, 'classes')
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    aar_dir = os.path.join(TARGET, 'aar')
    for aar in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not aar.endswith('.aar'):
            continue
        out = os.path.join(TARGET, 'aar-unpacked', aar[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
                z.extractall(out)
            jars = [os.path.join(out, 'classes.jar')]
            libs = os.path.join(out, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
            for jar in jars:
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if member.endswith('.class') or not member.endswith('/'):
                                if member.startswith('META-INF/'):
                                    if member.endswith('.kotlin_module'):  # Kotlin finds top-level functions by it
                                        dest = os.path.join(classes, 'META-INF', aar[:-4] + '_' + os.path.basename(member))
                                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                                        with open(dest, 'wb') as f:
                                            f.write(z.read(member))
                                    continue
                                z.extract(member, classes)
                                if member.endswith('.class'):
                                    jetify.fix(os.path.join(classes, member))
            if os.path.isdir(os.path.join(out, 'res')):
                fix_values(os.path.join(out, 'res'))
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
            m = re.search(r'package="([^"]+)"', f.read())
        if m and m.group(1) not in packages:
            packages.append(m.group(1))
    return res_dirs, packages


def run_aapt(res_dirs, packages):
    manifest = os.path.join(BASE, 'src/main/AndroidManifest.xml')
    r_out = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(r_out, ignore_errors=True)
    os.makedirs(r_out)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-S', os.path.join(BASE, 'src/main/res')]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(BASE, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK_RES, '-J', r_out, '-F', os.path.join(TARGET, 'resources.ap_')]
    # the helper library's own R, which its OLD classes import
    extra = [p for p in packages if p != APP_PACKAGE] + ['com.example.qianlibrary']
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    subprocess.run(cmd, check=True)
    return manifest


def write_test_config(manifest):
    out = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


link_sources()
write_test_config(run_aapt(*unpack_aars()))
