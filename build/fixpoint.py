#!/usr/bin/env python3
"""Computes the files that do not compile: compiles, puts every file with an error on the pom's list, repeats.
Usage: python3 build/fixpoint.py REPO [--keep] [--tests]   (--keep: start from the list already in the pom; --tests: the list of tests, once the main build is green)"""
import re, subprocess, sys, os
repo=sys.argv[1]; pom=os.path.join(repo,'pom.xml')
TESTS='--tests' in sys.argv
BEGIN='<!-- BEGIN TESTS NOT COMPILED -->' if TESTS else '<!-- BEGIN NOT COMPILED -->'
END='<!-- END TESTS NOT COMPILED -->' if TESTS else '<!-- END NOT COMPILED -->'
SRCDIR='src/test/java' if TESTS else 'src/main/java'
def read_list():
    s=open(pom).read(); a=s.index(BEGIN)+len(BEGIN); b=s.index(END)
    return set(re.findall(r'<exclude name="([^"]+)"/>', s[a:b]))
def write_list(names):
    s=open(pom).read(); a=s.index(BEGIN)+len(BEGIN); b=s.index(END)
    ind='\n                    '
    body=''.join(f'{ind}<exclude name="{n}"/>' for n in sorted(names))
    open(pom,'w').write(s[:a]+body+ind+s[b:])
excl=read_list() if '--keep' in sys.argv else set()
# a file A.2.kt repeats class A: keep it out while A builds
for root,_,fs in os.walk(os.path.join(repo,'src/main/java')):
    pass
write_list(excl)
src=os.path.join(repo,'target/test-built/' if TESTS else 'target/src-built/')
rnd=0
while True:
    rnd+=1
    # no class of an earlier round may stand in for a file that is out now
    subprocess.run(['rm','-rf',os.path.join(repo,'target/classes'),os.path.join(repo,'target/test-classes')])
    r=subprocess.run(['mvn','-B','-o','test-compile' if TESTS else 'compile'],cwd=repo,capture_output=True,text=True)
    out=r.stdout+r.stderr
    bad=set()
    for m in re.finditer(r'(?:\[ERROR\]|e:) (?:file://)?'+re.escape(src)+r'(\S+?\.(?:kt|java))', out):
        bad.add(m.group(1))
    # "Supertypes of the following classes cannot be resolved": the file that declares the class
    for m in re.finditer(r'^(?:\[ERROR\])?\s+class ([\w.]+), unresolved supertypes', out, re.M):
        parts=m.group(1).split('.')
        for i in range(len(parts),0,-1):
            for ext in ('.kt','.java'):
                f='/'.join(parts[:i])+ext
                if os.path.exists(os.path.join(src,f)): bad.add(f); break
            else: continue
            break
        else:
            d=os.path.join(src,*parts[:-1])
            if os.path.isdir(d):
                for fn in os.listdir(d):
                    if fn.endswith(('.kt','.java')) and re.search(r'\b(class|interface|object)\s+'+parts[-1]+r'\b', open(os.path.join(d,fn),errors='replace').read()):
                        bad.add('/'.join(parts[:-1]+[fn]))
    stubs=[b for b in bad if not os.path.exists(os.path.join(repo,SRCDIR,b))]
    bad=[b for b in bad if os.path.exists(os.path.join(repo,SRCDIR,b))]
    print(f'round {rnd}: rc={r.returncode} new bad={len(bad)} (outside src/main/java: {stubs[:5]}) total out={len(excl)}', flush=True)
    if r.returncode==0: break
    if not bad:
        open('/tmp/fixpoint_fail.log','w').write(out); print('failed without file errors; see /tmp/fixpoint_fail.log'); break
    excl|=set(bad); write_list(excl)
