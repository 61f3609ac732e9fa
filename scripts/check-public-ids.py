#!/usr/bin/env python3
# Checks that aapt kept every id pinned in src/main/res/values/public.xml (run after mvn generate-sources).
# usage: scripts/check-public-ids.py [basedir]
import sys, re, os
base = sys.argv[1] if len(sys.argv) > 1 else '.'
got = {}
for line in open(os.path.join(base, 'target/aapt/R.txt')):
    p = line.split()
    if p[0] == 'int': got[(p[1], p[2].replace('.', '_'))] = int(p[3], 16)
pub = open(os.path.join(base, 'src/main/res/values/public.xml')).read()
bad = 0
pins = re.findall(r'<public type="(\w+)" name="([\w.]+)" id="(0x[0-9a-fA-F]+)"', pub)
for t, n, v in pins:
    if got.get((t, n.replace('.', '_'))) != int(v, 16):
        bad += 1; print('not kept: %s/%s %s (got %s)' % (t, n, v, got.get((t, n))))
print('%d pinned, %d not kept' % (len(pins), bad))
sys.exit(1 if bad else 0)
