#!/usr/bin/env python3
"""Recomputes scripts/excluded-sources.txt, the files of src/main/java left out of the build: compiles everything with
kotlinc, then javac, and leaves out each file that fails, until the rest compiles.
usage: python3 scripts/update-excluded.py . [--keep-excluded] [--once] [--triage]
  --once: one round; --triage: javac over ALL .java files (logs in target/fp/javac.log), the list is not changed.
Needs target/ from `mvn -B -q generate-sources` (R sources, AAR classes)."""
import os, re, subprocess, sys, shutil
repo = os.path.abspath(sys.argv[1]); once = '--once' in sys.argv; triage = '--triage' in sys.argv
start_from_list = '--keep-excluded' in sys.argv or '--triage' in sys.argv
src = os.path.join(repo, 'src/main/java')
allf = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs if f.endswith(('.java', '.kt')))
exfile = os.path.join(repo, 'scripts/excluded-sources.txt')
header = []
excl = set()
if os.path.exists(exfile):
    for l in open(exfile):
        if l.startswith('#') : header.append(l.rstrip('\n')); continue
        if l.strip() and start_from_list: excl.add(l.strip())
subprocess.run(['mvn','-B','-q','-f',repo+'/pom.xml','dependency:build-classpath','-Dmdep.outputFile='+repo+'/target/fp-cp.txt'],stdout=subprocess.DEVNULL)
cp = open(repo+'/target/fp-cp.txt').read().strip()
T = os.path.join(repo, 'target'); work = os.path.join(T, 'fp'); 
cp = T + '/classes:' + cp  # the AARs' classes (scripts/android-res.sh); the project's own stale classes go:
for d in ('unnamed', 'ru/garrimex', 'com/lorralix'): shutil.rmtree(os.path.join(T, 'classes', d), ignore_errors=True)
kc = T + '/kc'
if not os.path.exists(kc + '/cp.txt'):
    os.makedirs(kc, exist_ok=True)
    open(kc + '/pom.xml', 'w').write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>t</groupId><artifactId>kc</artifactId><version>1</version><dependencies><dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>2.1.0</version></dependency></dependencies></project>')
    subprocess.run(['mvn', '-B', '-q', '-f', kc + '/pom.xml', 'dependency:build-classpath', '-Dmdep.outputFile=' + kc + '/cp.txt'], stdout=subprocess.DEVNULL)
kcp = open(kc + '/cp.txt').read().strip()
extra = []
for root in [T + '/generated-sources/r', repo + '/stubs']:
    for d, _, fs in os.walk(root):
        extra += [os.path.join(d, f) for f in fs if f.endswith(('.java', '.kt'))]
def errfiles(out, base):
    files = set(); msgs = {}
    for m in re.finditer(r'^(?:e: )?(?:file://)?([^\s:]+\.(?:java|kt)):(\d+)(?::\d+)?:? (?:error: )?(.*)$', out, re.M):
        p = os.path.normpath(os.path.join(repo, m.group(1)))
        if p.startswith(src + '/'):
            r = os.path.relpath(p, src); files.add(r); msgs.setdefault(r, m.group(3))
    return files, msgs
it = 0
os.chdir(repo)
while True:
    it += 1
    inc = [f for f in allf if f not in excl]
    if triage:
        inc = [f for f in allf if f.endswith('.java') or f not in excl]
    kts = [os.path.join(src, f) for f in inc if f.endswith('.kt')] + [f for f in extra if f.endswith('.kt')]
    javas = [os.path.join(src, f) for f in inc if f.endswith('.java')] + [f for f in extra if f.endswith('.java')]
    shutil.rmtree(work, ignore_errors=True); os.makedirs(work + '/k'); os.makedirs(work + '/j')
    bad = set()
    if kts:
        open(work + '/kargs', 'w').write('\n'.join(['-d', work + '/k', '-jvm-target', '17', '-no-stdlib', '-no-reflect', '-nowarn', '-cp', cp] + kts + javas))
        r = subprocess.run(['java', '-Xmx3g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + work + '/kargs'], capture_output=True, text=True)
        out = r.stdout + r.stderr
        open(work + '/kotlin.log', 'w').write(out)
        b, msgs = errfiles(out, src)
        b = {f for f in b if f.endswith('.kt')} or b
        if r.returncode != 0 and not b:
            print(out[-3000:]); sys.exit('kotlin failed without attributable errors')
        bad |= b
        if b: print('iter', it, 'kotlin excludes', len(b))
    if not bad:
        open(work + '/jargs', 'w').write('\n'.join(['-d', work + '/j', '-cp', cp + ':' + work + '/k', '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW', '-encoding', 'UTF-8'] + javas))
        r = subprocess.run(['javac', '-J-Xmx3g', '@' + work + '/jargs'], capture_output=True, text=True)
        out = r.stdout + r.stderr
        open(work + '/javac.log', 'w').write(out)
        b, msgs = errfiles(out, src)
        if r.returncode != 0 and not b:
            print(out[-3000:]); sys.exit('javac failed without attributable errors')
        bad |= b
        if b: print('iter', it, 'javac excludes', len(b))
    if triage:
        print('triage: logs in', work); sys.exit(0)
    if not bad: break
    excl |= bad
    if once: break
with open(exfile, 'w') as f:
    f.write('\n'.join(header or ['# Files of src/main/java not yet in the compiled set (they do not compile yet); scripts/android-res.sh leaves them out.']) + '\n')
    for x in sorted(excl): f.write(x + '\n')
print('compiled:', len(allf) - len(excl), 'excluded:', len(excl))
