#!/usr/bin/env python3
"""Unpacks target/aar-files/*.aar into target/aars/<group.artifact>/ and their classes into target/classes."""
import io, os, sys, zipfile

target = sys.argv[1]
src, aars, classes = (os.path.join(target, d) for d in ('aar-files', 'aars', 'classes'))
os.makedirs(classes, exist_ok=True)
for name in sorted(os.listdir(src)):
    if not name.endswith('.aar'):
        continue
    out = os.path.join(aars, name[:-4])
    stamp = os.path.join(out, '.unpacked')
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(os.path.join(src, name)):
        continue
    with zipfile.ZipFile(os.path.join(src, name)) as aar:
        aar.extractall(out)
        for entry in aar.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                    for member in jar.namelist():
                        if not member.endswith('/') and not os.path.exists(os.path.join(classes, member)):
                            jar.extract(member, classes)
    open(stamp, 'w').close()
