#!/usr/bin/env python3
"""Unpacks target/aar-files/*.aar into target/aars/<group.artifact>/ and their classes into target/classes.

When an AAR is replaced (another version) or dropped, every AAR's classes are unpacked anew, so no
class of an older version stays behind.
"""
import io, os, shutil, sys, zipfile

target = sys.argv[1]
src, aars, classes = (os.path.join(target, d) for d in ('aar-files', 'aars', 'classes'))
names = sorted(n[:-4] for n in os.listdir(src) if n.endswith('.aar'))
record = os.path.join(target, 'aars.txt')
before = open(record).read().split() if os.path.exists(record) else []


def stale(name):
    stamp = os.path.join(aars, name, '.unpacked')
    return not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(os.path.join(src, name + '.aar'))


changed = [n for n in names if stale(n)]
if not os.path.exists(record) or set(before) - set(names) or any(n in before for n in changed):
    shutil.rmtree(aars, ignore_errors=True)
    shutil.rmtree(classes, ignore_errors=True)
    changed = names
os.makedirs(classes, exist_ok=True)
for name in changed:
    out = os.path.join(aars, name)
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(os.path.join(src, name + '.aar')) as aar:
        aar.extractall(out)
        for entry in aar.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                    for member in jar.namelist():
                        if not member.endswith('/') and not os.path.exists(os.path.join(classes, member)):
                            jar.extract(member, classes)
    open(os.path.join(out, '.unpacked'), 'w').close()
with open(record, 'w') as f:
    f.write('\n'.join(names))
