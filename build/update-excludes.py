#!/usr/bin/env python3
"""Recomputes build/excluded.txt: the source files (src/main/java, stubs/, src/test/java) that do not compile.

Starts from every file, compiles Kotlin (with the Java sources visible) and then Java against the
build's class path, drops each file that has an error, and repeats until both compile cleanly.
Run `mvn -q generate-sources` once first (it unpacks the AARs and writes R).
Usage: python3 build/update-excludes.py [--keep PATH ...]   (--keep: never drop these; they must compile)
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)
target = 'target/fixpoint'
roots = ['src/main/java', 'stubs']
m2 = os.path.expanduser('~/.m2/repository')


def all_sources():
    out = []
    for root in roots:
        for dirpath, _, names in os.walk(root):
            out += [os.path.join(dirpath, n) for n in names if n.endswith(('.java', '.kt'))]
    return sorted(out)


def classpath():
    cp_file = 'target/fixpoint.cp'
    if not os.path.exists(cp_file):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file,
                        '-DincludeScope=compile'], check=True, stdout=subprocess.DEVNULL)
    return open(cp_file).read().strip() + ':target/classes'


def kotlin_compiler():
    k = lambda a, v: glob.glob(f'{m2}/org/jetbrains/{a}/{v}/*{v}.jar')
    jars = []
    for a in ['kotlin/kotlin-compiler', 'kotlin/kotlin-stdlib', 'kotlin/kotlin-script-runtime',
              'kotlin/kotlin-reflect', 'intellij/deps/trove4j', 'annotations']:
        versions = sorted(os.listdir(f'{m2}/org/jetbrains/{a}'))
        v = '1.9.24' if '1.9.24' in versions else '13.0' if '13.0' in versions else versions[-1]
        jars += k(a, v)
    return ':'.join(jars)


def stage(files):
    src = f'{target}/src'
    shutil.rmtree(src, ignore_errors=True)
    for f in files:
        rel = f.split('/', 3)[3] if f.startswith('src/main/java/') else f.split('/', 1)[1]
        dest = os.path.join(src, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.abspath(f), dest)
        mapping[os.path.abspath(dest)] = f
    for r in glob.glob('target/r-src/**/R.java', recursive=True):
        dest = os.path.join(src, os.path.relpath(r, 'target/r-src'))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copy(r, dest)
    return src


def errors(output, pattern):
    bad = set()
    for m in re.finditer(pattern, output, re.M):
        p = os.path.abspath(m.group(1))
        f = mapping.get(p) or (os.path.relpath(p, base) if os.path.relpath(p, base) in mapping.values() else None)
        if f:
            bad.add(f)
            line = output[m.start():output.find('\n', output.find('\n', m.end()) + 1)]
            reasons.setdefault(f, ' '.join(line.replace(m.group(1), '').split())[:300])
        else:
            print('error outside the sources:', m.group(0)[:200])
    return bad


def javac(out, args):
    """Compiles into a fresh out folder; returns the files with errors."""
    shutil.rmtree(out, ignore_errors=True)
    r = subprocess.run(['javac', '-nowarn', '-Xlint:none', '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '100000',
                        '-encoding', 'UTF-8', '--release', '17', '-d', out] + args, capture_output=True, text=True)
    bad = errors(r.stdout + r.stderr, r'^(\S+\.java):\d+: error:')
    if r.returncode and not bad:
        sys.exit('javac failed:\n' + (r.stdout + r.stderr)[-3000:])
    return bad


COMMENTS = re.compile(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"', re.S)
DECL = re.compile(r'^(?:public |private |internal |final |abstract |open |data |sealed |enum |annotation )*'
                  r'(?:class|interface|enum|@interface|record|object|typealias)\s+(\w+)', re.M)


def scan(path):
    """Package, imports, declared top-level types and identifiers of one source file."""
    text = COMMENTS.sub(' ', open(path, encoding='utf-8', errors='ignore').read())
    pkg = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
    pkg = pkg.group(1) if pkg else ''
    imports = set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)', text, re.M))
    decls = set(DECL.findall(text)) | {os.path.basename(path).split('.')[0]}
    return pkg, imports, {pkg + '.' + d if pkg else d for d in decls}, set(re.findall(r'\b[A-Za-z_]\w*\b', text))


def library_classes():
    names = set()
    for jar in cp.split(':'):
        if jar.endswith('.jar') and os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                names.update(n[:-6].replace('/', '.') for n in z.namelist() if n.endswith('.class'))
    for jar in glob.glob('target/aar-unpacked/*/classes.jar'):
        with zipfile.ZipFile(jar) as z:
            names.update(n[:-6].replace('/', '.') for n in z.namelist() if n.endswith('.class'))
    return names


def prune(live, excluded):
    """The live files that name a class declared only in an excluded file: they cannot compile."""
    gone = {}
    for f in excluded:
        for fqn in info[f][2]:
            if fqn not in libs:
                gone[fqn] = f
    out = set()
    for f in live:
        pkg, imports, decls, words = info[f]
        explicit = {i.rsplit('.', 1)[-1] for i in imports if not i.endswith('*')}
        for fqn in gone:
            cpkg, simple = fqn.rsplit('.', 1) if '.' in fqn else ('', fqn)
            if simple not in words and fqn not in imports:
                continue
            if (fqn in imports or any(i.startswith(fqn + '.') for i in imports)
                    or simple[0].isupper() and (cpkg == pkg and simple not in explicit or cpkg + '.*' in imports)):
                out.add(f)
                reasons.setdefault(f, 'uses ' + fqn + ' (' + gone[fqn] + ')')
                break
    return out


mapping = {}
reasons = {}
keep = set(sys.argv[sys.argv.index('--keep') + 1:]) if '--keep' in sys.argv else set()
cp = classpath()
kc = kotlin_compiler()
lombok = glob.glob(f'{m2}/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar')[0]
files = all_sources()
info = {f: scan(f) for f in files}
libs = library_classes()
excluded = set()
for round_ in range(60):
    live = [f for f in files if f not in excluded]
    mapping.clear()
    src = stage(live)
    kt_out = f'{target}/kotlin-classes'
    shutil.rmtree(kt_out, ignore_errors=True)
    kts = [f for f in live if f.endswith('.kt')]
    bad = set()
    if kts:
        r = subprocess.run(['java', '-cp', kc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-nowarn',
                            '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-cp', cp, '-d', kt_out, src],
                           capture_output=True, text=True)
        bad = errors(r.stdout + r.stderr, r'^(\S+?\.(?:kt|java)):\d+:\d+: error:')
        if r.returncode and not bad:
            sys.exit('kotlinc failed:\n' + (r.stdout + r.stderr)[-3000:])
    if not bad:
        javas = [os.path.join(dp, n) for dp, _, ns in os.walk(src, followlinks=True) for n in ns if n.endswith('.java')]
        with open(f'{target}/javac.args', 'w') as f:
            f.write('\n'.join(javas))
        bad = javac(f'{target}/classes', ['-processorpath', lombok, '-cp', kt_out + ':' + cp, '@' + f'{target}/javac.args'])
    print(f'round {round_}: {len(live)} files, {len(bad)} with errors', flush=True)
    if not bad:
        break
    if bad & keep:
        sys.exit('kept files do not compile: ' + ' '.join(sorted(bad & keep)))
    excluded |= bad
    while True:
        more = prune([f for f in files if f not in excluded], excluded) - keep
        if not more:
            break
        excluded |= more

# Tests: compiled against the main classes above; a test file that does not compile is left out too.
test_cp_file = 'target/fixpoint-test.cp'
if not os.path.exists(test_cp_file):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + test_cp_file,
                    '-DincludeScope=test'], check=True, stdout=subprocess.DEVNULL)
test_cp = ':'.join([f'{target}/classes', f'{target}/kotlin-classes', open(test_cp_file).read().strip(),
                    'target/classes', 'target/test-classes'])
tests = sorted(os.path.join(dp, n) for dp, _, ns in os.walk('src/test/java') for n in ns if n.endswith('.java'))
for t in tests:
    mapping[os.path.abspath(t)] = t
for round_ in range(30):
    live = [t for t in tests if t not in excluded]
    if not live:
        break
    bad = javac(f'{target}/test-classes', ['-proc:none', '-cp', test_cp] + live)
    print(f'tests round {round_}: {len(live)} files, {len(bad)} with errors', flush=True)
    if not bad:
        break
    excluded |= bad

with open('build/excluded.txt', 'w') as f:
    f.write('# Source files left out of the build, each with why: its first compile error, or the excluded\n'
            '# class that it names (written by build/update-excludes.py; see the README).\n')
    f.write(''.join(f'{x}\t# {reasons.get(x, "")}\n' for x in sorted(excluded)))
with open('target/exclude-reasons.txt', 'w') as f:
    f.write(''.join(f'{x}\t{reasons.get(x, "")}\n' for x in sorted(excluded)))
print(f'{len(excluded)} excluded, {len(files) + len(tests) - len(excluded)} compiled; why: target/exclude-reasons.txt')
