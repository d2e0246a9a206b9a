#!/usr/bin/env python3
"""Writes the built app/navigation/AppNavigation.kt from the whole one under waiting/ (every route the
screens register), keeping the routes whose destinations build: it compiles, drops the route blocks
(and imports) the errors point at, and repeats until the build compiles.
usage: python3 tools/nav-routes.py    (after tools/bring-back.sh, with the rest of the build compiling)"""
import os, re, subprocess, sys
ROOT=os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
P=os.path.join(ROOT, 'src/main/java/app/navigation/AppNavigation.kt')
FULL=os.path.join(ROOT, 'waiting/src/main/java/app/navigation/AppNavigation.kt')
def blocks(s):
    start=s.index('        ) {\n', s.index('NavHost('))+len('        ) {\n')
    end=s.rindex('        }\n    }\n}')
    body=s[start:end]
    lines=body.split('\n')
    out=[]; cur=[]
    for l in lines:
        only_comments = all(x.strip().startswith('//') or not x.strip() for x in cur)
        if l.startswith('            ') and not l.startswith('             ') and cur and depth(cur)==0 and not only_comments:
            out.append(cur); cur=[]
        cur.append(l)
    if cur: out.append(cur)
    return s[:start], out, s[end:]
def depth(ls):
    t='\n'.join(ls)
    t=re.sub(r'"(\\.|[^"\\])*"','""',t)
    return t.count('(')+t.count('{')-t.count(')')-t.count('}')
full=open(FULL).read()
head, bl, tail = blocks(full)
keep=list(range(len(bl)))
for rnd in range(15):
    s=head+'\n'.join('\n'.join(bl[i]) for i in keep)+('\n' if keep else '')+tail
    open(P,'w').write(s)
    r=subprocess.run(['mvn','-B','-o','compile'],cwd=ROOT,capture_output=True,text=True).stdout
    if 'BUILD SUCCESS' in r: print('compiles with', len(keep), 'of', len(bl)); break
    errs=[int(m.group(1)) for m in re.finditer(r'AppNavigation\.kt:(\d+):\d+', r)]
    javaerrs=re.findall(r'\[ERROR\] (/\S+\.java)', r)
    if not errs:
        print('other errors', set(javaerrs) or r[-2000:]); break
    # map line numbers to blocks
    off=head.count('\n')+1
    pos=off; drop=set()
    for i in keep:
        n=len(bl[i])
        for e in errs:
            if pos<=e<pos+n: drop.add(i)
        pos+=n
    if not drop:
        hl=head.split('\n'); removed=False
        for e in sorted(set(errs), reverse=True):
            if e-1 < len(hl) and hl[e-1].startswith('import '):
                del hl[e-1]; removed=True
        if not removed: print('errors outside blocks', sorted(set(errs))[:10]); break
        head='\n'.join(hl); continue
    print('round',rnd,'drop',[bl[i][0].strip()[:60] for i in sorted(drop)])
    keep=[i for i in keep if i not in drop]
