#!/usr/bin/env python3
"""Prints, for each file under waiting/, the first compile error that kept it out (from the log of the last
tools/bring-back.sh run, target/bring-back-all.log), as Markdown lines for the README."""
import os, re, collections
root = os.path.join(os.path.dirname(__file__), '..')
log = open(os.path.join(root, 'target/bring-back-all.log'), encoding='utf-8', errors='replace').read().splitlines()
first = {}
for i, line in enumerate(log):
    m = re.match(r'\[ERROR\] (?:file://)?/\S*?/src/main/java/(\S+?\.(?:kt|java))[:\[]\S*\s+(.*)', line)
    if m and m.group(1) not in first:
        why = m.group(2)
        nxt = log[i + 1] if i + 1 < len(log) else ''
        if why.startswith('cannot find symbol') and 'symbol:' in nxt:
            why += ': ' + nxt.split('symbol:', 1)[1]
        first[m.group(1)] = re.sub(r'\s+', ' ', why).strip()[:110]
files = []
for d, _, names in os.walk(os.path.join(root, 'waiting/src/main/java')):
    for n in names:
        files.append(os.path.relpath(os.path.join(d, n), os.path.join(root, 'waiting/src/main/java')))
by_dir = collections.defaultdict(list)
for f in sorted(files):
    by_dir[os.path.dirname(f)].append(f)
for d in sorted(by_dir):
    print(f'- `{d}/`')
    for f in by_dir[d]:
        print(f'  - {os.path.basename(f)}: {first.get(f, "waits on files that wait")}')
