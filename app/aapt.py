#!/usr/bin/env python3
"""Links the app's resources with those of every AAR, as the Android build does, using Debian's aapt (v1).

usage: aapt.py <project root> <unpacked AARs dir> <target dir>

Writes R.java for the app and for every library package into <target>/generated-sources/r, the
resources apk into <target>/resources.apk and, for Robolectric, the file
<target>/test-classes/com/android/tools/test_config.properties.
The AAR res are first copied and rewritten into what aapt v1 reads (see rewrite_values/_layout).
aapt v1 knows no `navigation` resource type: the app's res/navigation graphs are linked as `xml`
resources (which is how NavInflater reads them) and each R class gets an `R.navigation` twin of them.
"""
import os, re, shutil, subprocess, sys

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
FRAMEWORK_API = 29
# Project packages that have an R class of their own (the app's resources under another name).
PROJECT_PACKAGES = [
    'com.dorvonix.arch', 'com.dorvonix.common', 'com.dorvonix.compose', 'com.dorvonix.data',
    'com.dorvonix.database', 'com.dorvonix.device.network', 'com.dorvonix.entity',
    'com.dorvonix.feature.device.replace', 'com.dorvonix.feature.device.settings',
    'com.dorvonix.feature.oobe', 'com.dorvonix.feature.sanitycheck', 'com.dorvonix.feature.settings',
    'com.dorvonix.lognetwork', 'com.dorvonix.mapping', 'com.dorvonix.mappingflow', 'com.dorvonix.utility',
]

root, aars, target = sys.argv[1:4]
rewritten = os.path.join(target, 'aar-res')
gen = os.path.join(target, 'generated-sources', 'r')
assets = os.path.join(root, 'src', 'main', 'assets')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
apk = os.path.join(target, 'resources.apk')


def api_level(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr\b[^>]*\bname="([^"]+)"', line)
            if a:
                name = a.group(1)
                if name in seen or name == 'android:lStar':
                    continue
                seen.add(name)
                if name.startswith('android:'):
                    line = re.sub(r'\sformat="[^"]*"', '', line)
            out.append(line)
        return '\n'.join(out)

    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)


def rewrite_layout(text):
    return text.replace('"@id/', '"@+id/')


def copy_res(src, dst):
    for folder in os.listdir(src):
        if api_level(folder) > FRAMEWORK_API:
            continue  # resources for newer platforms than the framework aapt links against
        for dirpath, _, files in os.walk(os.path.join(src, folder)):
            out_dir = os.path.join(dst, os.path.relpath(dirpath, src))
            os.makedirs(out_dir, exist_ok=True)
            for f in files:
                s, d = os.path.join(dirpath, f), os.path.join(out_dir, f)
                if f.endswith('.xml'):
                    text = open(s, encoding='utf-8').read()
                    if folder.startswith('values'):
                        text = rewrite_values(text)
                    else:
                        text = rewrite_layout(text)
                    open(d, 'w', encoding='utf-8').write(text)
                else:
                    shutil.copyfile(s, d)


res_dirs, packages = [], []
for name in sorted(os.listdir(aars)):
    aar = os.path.join(aars, name)
    mf = os.path.join(aar, 'AndroidManifest.xml')
    if not os.path.isfile(mf):
        continue
    pkg = re.search(r'package="([^"]+)"', open(mf, encoding='utf-8').read())
    res = os.path.join(aar, 'res')
    if not pkg or not os.path.isdir(res) or not os.listdir(res):
        continue
    packages.append(pkg.group(1))
    out = os.path.join(rewritten, name)
    stamp = os.path.join(out, '.rewritten')
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True)
        copy_res(res, os.path.join(out, 'res'))
        open(stamp, 'w').close()
    res_dirs.append(os.path.join(out, 'res'))

# The app's own res, with navigation graphs staged as xml resources.
app_res = os.path.join(target, 'app-res')
shutil.rmtree(app_res, ignore_errors=True)
shutil.copytree(os.path.join(root, 'src', 'main', 'res'), app_res)
graphs = []
for folder in sorted(os.listdir(app_res)):
    if folder == 'navigation' or folder.startswith('navigation-'):
        dst = os.path.join(app_res, 'xml' + folder[len('navigation'):])
        os.makedirs(dst, exist_ok=True)
        for f in os.listdir(os.path.join(app_res, folder)):
            shutil.move(os.path.join(app_res, folder, f), os.path.join(dst, f))
            graphs.append(f[:-len('.xml')])
        os.rmdir(os.path.join(app_res, folder))
for dirpath, _, files in os.walk(app_res):
    for f in files:
        if f.endswith('.xml'):
            p = os.path.join(dirpath, f)
            text = open(p, encoding='utf-8').read()
            if '@navigation/' in text:
                open(p, 'w', encoding='utf-8').write(text.replace('@navigation/', '@xml/'))

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
os.makedirs(assets, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
       '-S', app_res]
for d in res_dirs:
    cmd += ['-S', d]
cmd += ['-A', assets, '-J', gen, '-F', apk,
        '--extra-packages', ':'.join(sorted(set(packages + PROJECT_PACKAGES)))]
result = subprocess.run(cmd, capture_output=True, text=True)
if result.returncode != 0:
    sys.stderr.write(result.stderr)
    sys.exit(result.returncode)

# androidx.core reads ColorStateListItem_android_lStar, an attribute of API 31 that the framework
# linked here lacks: the field points at the library's own lStar attribute instead.
for dirpath, _, files in os.walk(gen):
    for f in files:
        p = os.path.join(dirpath, f)
        text = open(p, encoding='utf-8').read()
        m = re.search(r'public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);', text)
        if m and 'ColorStateListItem_android_lStar' not in text:
            text = text.replace(m.group(0), m.group(0) + '\n    public static %sint ColorStateListItem_android_lStar=%s;'
                                % (m.group(1) or '', m.group(2)))
            open(p, 'w', encoding='utf-8').write(text)

# R.navigation: the graphs' ids, as the Android build names them.
if graphs:
    for dirpath, _, files in os.walk(gen):
        for f in files:
            p = os.path.join(dirpath, f)
            text = open(p, encoding='utf-8').read()
            xml = re.search(r'public static final class xml \{.*?\n    \}', text, re.S)
            fields = []
            for g in sorted(set(graphs)):
                m = xml and re.search(r'public static (final )?int %s=(0x[0-9a-f]+);' % re.escape(g), xml.group(0))
                if m:
                    fields.append('        public static %sint %s=%s;' % (m.group(1) or '', g, m.group(2)))
            if fields:
                i = text.rindex('}')
                text = text[:i] + '    public static final class navigation {\n' + '\n'.join(fields) + '\n    }\n' + text[i:]
                open(p, 'w', encoding='utf-8').write(text)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n'
            'android_custom_package=com.dorvonix\n' % (apk, manifest, assets))
