// gmavenplus, phase initialize. Resolves ${android.deps} like Gradle (highest version wins, androidx constraints,
// AARs found whatever the POM says), puts jars/classes.jar on Maven's class paths, merges manifests, runs aapt.
import org.eclipse.aether.*; import org.eclipse.aether.artifact.DefaultArtifact; import org.eclipse.aether.collection.*
import org.eclipse.aether.graph.Dependency as ADep; import org.eclipse.aether.graph.DependencyNode; import org.eclipse.aether.resolution.*
import org.eclipse.aether.util.graph.transformer.*; import org.eclipse.aether.util.graph.visitor.PreorderNodeListGenerator
import org.eclipse.aether.util.version.GenericVersionScheme; import java.util.zip.ZipFile
class Highest extends ConflictResolver.VersionSelector {   // Gradle's rule: the highest requested version wins
    void selectVersion(ConflictResolver.ConflictContext c) { c.winner = c.items.max { it.node.version } } }
class OneExtension implements DependencyGraphTransformer {  // "aar" and typeless spellings of a dep must meet in one conflict
    DependencyNode transformGraph(DependencyNode root, DependencyGraphTransformationContext ctx) {
        def seen = Collections.newSetFromMap(new IdentityHashMap()), todo = [root]
        while (todo) { def n = todo.pop(); if (!seen.add(n)) continue; def a = n.artifact; todo.addAll(n.children)
            if (a && a.extension != 'jar') n.artifact = new DefaultArtifact(a.groupId, a.artifactId, a.classifier, 'jar', a.version, a.properties, a.file) }
        root } }
def t0 = System.currentTimeMillis(), props = project.properties, target = new File(project.build.directory)
// 0. sources: the parts in ${app.sources} (folders under src/main/java), less ${app.excludes}, linked file by file into
//    target/app-src, which with stubs/ becomes the compile source root
def words = { String k -> (props[k] ?: '').split(/\s+/).findAll() }, javaDir = new File(project.basedir, 'src/main/java')
def appSrc = new File(target, 'app-src'); appSrc.deleteDir(); appSrc.mkdirs()
def excluded = words('app.excludes') as Set
words('app.sources').each { d -> def dir = new File(javaDir, d)
    if (!dir.isDirectory()) throw new IllegalStateException("app.sources: no folder src/main/java/$d")
    dir.eachFileRecurse(groovy.io.FileType.FILES) { f -> def rel = javaDir.toPath().relativize(f.toPath()).join('/')
        if (rel in excluded || !(f.name ==~ /.*\.(kt|java)/)) return
        def link = new File(appSrc, rel); link.parentFile.mkdirs(); if (!link.exists()) java.nio.file.Files.createSymbolicLink(link.toPath(), f.toPath()) } }
// kapt reads the same files less the checked-in Dagger module factories, which dagger-compiler would write again
// (build/kapt-dedupe.groovy then drops every generated file that the sources hold, so the checked-in copy is built)
def kaptSrc = new File(target, 'kapt-src'); kaptSrc.deleteDir()
appSrc.eachFileRecurse(groovy.io.FileType.FILES) { f -> if (f.name ==~ /.*Module\w*_\w*Factory\.java/) return
    def rel = appSrc.toPath().relativize(f.toPath()); def link = kaptSrc.toPath().resolve(rel); link.parent.toFile().mkdirs()
    java.nio.file.Files.createSymbolicLink(link, java.nio.file.Files.readSymbolicLink(f.toPath())) }
project.compileSourceRoots.clear(); project.addCompileSourceRoot(kaptSrc.path) // build/kapt-dedupe.groovy puts app-src here after kapt
if (new File(project.basedir, 'stubs').isDirectory()) project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)
def sys = session.container.lookup(RepositorySystem), repos = project.remoteProjectRepositories
def rs = new DefaultRepositorySystemSession(session.repositorySession)
rs.dependencyGraphTransformer = new ChainedDependencyGraphTransformer(new OneExtension(), new ConflictResolver(new Highest(),
        new JavaScopeSelector(), new SimpleOptionalitySelector(), new JavaScopeDeriver()), new JavaDependencyContextRefiner())
rs.ignoreArtifactDescriptorRepositories = true                   // only the registry, not repos named inside POMs
def ga = { a -> a.groupId + ':' + a.artifactId }, scheme = new GenericVersionScheme()
def depExcl = (props['android.depExcludes'] ?: '').split(/\s+/).findAll().collect { def (g, a) = (it + ':*').split(':'); new org.eclipse.aether.graph.Exclusion(g, a, '*', '*') }
def dep = { String g, String a, String ext, String v, String scope -> new ADep(new DefaultArtifact(g, a, '', ext, v), scope, false, depExcl) }
// 1. collect (POMs only); androidx POMs carry Gradle constraints as <dependencyManagement>: raise siblings, re-collect
def roots = props['android.deps'].readLines()*.trim().findAll { it && !it.startsWith('#') }.collect {
    def (scope, gav) = it.split(/\s+/); def (g, a, v) = gav.split(':'); dep(g, a, 'jar', v, scope) }
def managed = (project.dependencyManagement?.dependencies ?: []).collect { dep(it.groupId, it.artifactId, 'jar', it.version, it.scope) }
def pins = [:], nodes
for (round in 1..6) {
    def pinDeps = pins.collectMany { k, v -> def (g, a) = k.split(':'); ['jar', 'aar'].collect { dep(g, a, it, v, null) } }
    nodes = new PreorderNodeListGenerator()
    sys.collectDependencies(rs, new CollectRequest(roots, managed + pinDeps, repos)).root.accept(nodes)
    def have = nodes.nodes.findAll { it.dependency }.collectEntries { [ga(it.artifact), scheme.parseVersion(it.version.toString())] }
    def changed = false
    nodes.nodes.findAll { it.dependency && it.artifact.groupId.startsWith('androidx.') }.each { n ->
        sys.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(n.artifact, repos, null)).managedDependencies.each { md ->
            def want = scheme.parseVersion(md.artifact.version)
            [ga(md.artifact), ga(md.artifact) + '-android'].each { k ->
                if (have[k] && want > have[k] && !managed.any { ga(it.artifact) == k }) { have[k] = want; pins[k] = md.artifact.version; changed = true } } } }
    if (!changed) break
}
// 2. resolve: .aar first when the POM says packaging aar, else .jar first (batch = parallel downloads)
def lrm = rs.localRepositoryManager
def packaging = { a -> def f = new File(lrm.repository.basedir, lrm.getPathForLocalArtifact(new DefaultArtifact(a.groupId, a.artifactId, 'pom', a.version)))
    def m = f.isFile() ? f.text =~ /<packaging>\s*([\w-]+)\s*<\/packaging>/ : null; m?.find() ? m.group(1) : 'jar' }
def resolved = [], todo = nodes.nodes.findAll { it.dependency }.collect { n -> def p = packaging(n.artifact); [n, p, p == 'aar' ? ['aar', 'jar'] : ['jar', 'aar']] }
for (i in 0..1) {
    def reqs = todo.collect { n, p, e -> new ArtifactRequest(new DefaultArtifact(n.artifact.groupId, n.artifact.artifactId, '', e[i], n.artifact.version), repos, null) }
    def res; try { res = sys.resolveArtifacts(rs, reqs) } catch (ArtifactResolutionException x) { res = x.results }
    def left = []; [todo, res].transpose().each { t, r -> r.resolved ? resolved << [t[0], r.artifact.file, t[2][i]] : left << t }; todo = left
}
target.mkdirs(); new File(target, 'android-deps.txt').text = resolved.collect { n, f, e -> "${n.dependency.scope} ${n.artifact}@${e}" }.sort().join('\n')
def missing = todo.findAll { it[1] != 'pom' }.collect { "${it[0].artifact}" }
if (missing) throw new IllegalStateException("not served as jar or aar (pin a served version): ${missing}")
// 3. extract AARs; make their res/ digestible for aapt v1 + API-29 framework-res: <id name=x/> -> <item type="id" name=x/>,
//    styleable <attr name="android:lStar"/> (unknown to API 29) -> local attr android_lStar (same R.styleable field name)
def aapt = props['android.aapt'] ?: 'aapt', fwRes = props['android.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk'
def fwAttrs = null, aars = [], compat = [] as TreeSet
resolved.findAll { it[2] == 'aar' }.each { n, file, ext ->
    def dir = new File(target, "aar/${n.artifact.groupId}_${n.artifact.artifactId}_${n.artifact.version}"), done = new File(dir, '.done5')
    if (!done.exists()) {
        if (fwAttrs == null) { def o = new StringBuffer(), p = [aapt, 'dump', 'resources', fwRes].execute(); p.waitForProcessOutput(o, new StringBuffer())
            fwAttrs = o.findAll(/android:attr\/(\w+)/) { m, a -> a } as Set }
        def added = [] as Set
        new ZipFile(file).withCloseable { z -> z.entries().findAll { !it.directory && it.name ==~ /classes\.jar|libs\/.*\.jar|res\/.*|AndroidManifest\.xml/ }.each { e ->
            def out = new File(dir, e.name); out.parentFile.mkdirs(); out.withOutputStream { it << z.getInputStream(e) }
            if (e.name ==~ /res\/values[^\/]*\/.*\.xml/) out.text = out.getText('UTF-8').replaceAll(/<id(\s+name="[^"]*")\s*\/>/, '<item type="id"$1/>')
                .replaceAll(/<attr\s+name="android:(\w+)"/) { m, a -> if (a in fwAttrs) return m; added << a; "<attr name=\"android_$a\"" } } }
        // aapt2-only <macro>s: each @macro/x reference gets the macro's value; a styleable's repeated attr is dropped
        def resDir = new File(dir, 'res'), macros = [:]
        if (resDir.exists()) {
            resDir.listFiles().findAll { (it.name =~ /-v(\d+)$/).with { m -> m.find() && (m.group(1) as int) > 29 } }*.deleteDir() // newer than framework-res (API 29)
            resDir.eachFileRecurse(groovy.io.FileType.FILES) { f -> if (!f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
                def s = f.getText('UTF-8'); (s =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { m -> macros[m[1]] = m[2] }
                s = s.replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '').replaceAll(/<dimen name="([^"]+)">([\d.]+%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
                s = s.replaceAll(/(?s)<declare-styleable\b.*?<\/declare-styleable>/) { blk -> def seen = [] as Set
                    blk.replaceAll(/<attr\b[^>]*?name="([^"]+)"[^>]*?(\/>|>.*?<\/attr>)/) { m -> !seen.add(m[1]) ? '' :
                        m[1].startsWith('android:') ? m[0].replaceAll(/\sformat="[^"]*"/, '') : m[0] } }
                f.write(s, 'UTF-8') }
            resDir.eachFileRecurse(groovy.io.FileType.FILES) { f -> if (f.parentFile.name.startsWith('layout') && f.name.endsWith('.xml')) // ids used before their @+id
                f.write(f.getText('UTF-8').replace('"@id/', '"@+id/'), 'UTF-8') }
            if (macros) { def sub = { String v -> def r = v; 10.times { r = r.replaceAll(/@macro\/(\w+)/) { m -> macros[m[1]] ?: m[0] } }; r }
                resDir.eachFileRecurse(groovy.io.FileType.FILES) { f -> if (f.name.endsWith('.xml')) { def s = f.getText('UTF-8'); if (s.contains('@macro/')) f.write(sub(s), 'UTF-8') } } }
        }
        done.text = added.join('\n')
    }
    compat.addAll(done.readLines().findAll()); aars << [n, dir]
}
def compatRes = new File(target, 'android/compat-res/values'); compatRes.mkdirs()
new File(compatRes, 'attrs.xml').text = "<resources>${compat.collect { "<attr name=\"android_$it\" format=\"float|integer|boolean|color|dimension|fraction|string|reference\"/>" }.join('')}</resources>"
// 4. class paths, no transitive deps (the list is complete): main jars + every classes.jar as system scope (Maven reads
//    no POM, asks no repository), test jars as test deps; all under their own coordinates (typeless POM refs are satisfied)
def mdep = { String g, String a, String v, String scope, String path = null ->
    def d = new org.apache.maven.model.Dependency(groupId: g, artifactId: a, version: v, type: 'jar', scope: path ? 'system' : scope, systemPath: path)
    d.addExclusion(new org.apache.maven.model.Exclusion(groupId: '*', artifactId: '*')); project.model.addDependency(d) }
def declared = project.dependencies.collect { ga(it) } as Set
resolved.findAll { it[2] == 'jar' && !(ga(it[0].artifact) in declared) }.each { n, file, ext -> def a = n.artifact
    n.dependency.scope == 'test' ? mdep(a.groupId, a.artifactId, a.version, 'test') : mdep(a.groupId, a.artifactId, a.version, null, file.path) }
aars.findAll { !(ga(it[0].artifact) in declared) }.each { n, dir -> def a = n.artifact
    ([new File(dir, 'classes.jar')] + ((new File(dir, 'libs').listFiles() ?: []) as List)).findAll { it.name.endsWith('.jar') && it.exists() }.each { j ->
        mdep(a.groupId, j.name == 'classes.jar' ? a.artifactId : "${a.artifactId}__${j.name}", a.version, null, j.path) } }
// 5. manifest: app's + each AAR's <application> children merged by android:name, ${applicationId} filled, tools:* dropped
def AND = 'http://schemas.android.com/apk/res/android', dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance(); dbf.namespaceAware = true
def elems = { x -> (0..<x.childNodes.length).collect { x.childNodes.item(it) }.findAll { it instanceof org.w3c.dom.Element } }
def doc = dbf.newDocumentBuilder().parse(new File(project.basedir, 'src/main/AndroidManifest.xml'))
def appPkg = doc.documentElement.getAttribute('package'), appEl = doc.documentElement.getElementsByTagName('application').item(0)
def key = { el, pkg -> def n = el.getAttributeNS(AND, 'name'); el.tagName + ':' + (n.startsWith('.') ? pkg + n : n) }
def fix; fix = { el, pkg -> (0..<el.attributes.length).collect { el.attributes.item(it) }.each { at ->
        if (at.namespaceURI == 'http://schemas.android.com/tools') el.removeAttributeNode(at)
        else if (at.value.contains('${applicationId}')) at.value = at.value.replace('${applicationId}', appPkg)
        else if (at.namespaceURI == AND && at.localName == 'name' && at.value.startsWith('.')) at.value = pkg + at.value }
    elems(el).each { fix(it, pkg) } }
def byKey = elems(appEl).collectEntries { [key(it, appPkg), it] }, libPkgs = [] as LinkedHashSet
aars.each { n, dir -> def mf = new File(dir, 'AndroidManifest.xml'); if (!mf.exists()) return
    def d = dbf.newDocumentBuilder().parse(mf), pkg = d.documentElement.getAttribute('package'); if (pkg) libPkgs << pkg
    def la = d.documentElement.getElementsByTagName('application').item(0); if (!la) return
    elems(la).each { el -> def k = key(el, pkg), imp = doc.importNode(el, true); fix(imp, pkg); def have = byKey[k]
        if (have == null) { appEl.appendChild(imp); byKey[k] = imp }
        else { def sub = elems(have).collect { key(it, pkg) } as Set; elems(imp).findAll { !(key(it, pkg) in sub) }.each { have.appendChild(it) } } } }
def outDir = new File(target, 'android'), manifest = new File(outDir, 'AndroidManifest.xml')
javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(manifest))
// 6. aapt: one table (app res first, AAR res as overlays); R.java for the app package + (--extra-packages) AAR packages and
//    ${android.extraPackages}, except packages whose R is hand-kept in the sources; resources.ap_ for Robolectric (binary mode)
def rDir = new File(target, 'android/r-src'), rCls = new File(target, 'android/r-classes'), apk = new File(outDir, 'resources.ap_')
[rDir, rCls]*.deleteDir(); [rDir, rCls]*.mkdirs()
def handKept = { pkg -> project.compileSourceRoots.any { r -> ['R.java', 'R.kt'].any { new File(r, pkg.replace('.', '/') + '/' + it).exists() } } }
def extra = (libPkgs + (props['android.extraPackages'] ?: '').split(/[\s,:]+/).findAll()).findAll { it != appPkg && !handKept(it) }
// ids that hand-kept R classes hold are pinned (public.xml) to the numbers written there, for resources that res/ defines
def pinned = new File(target, 'android/pinned-res/values'); pinned.mkdirs(); def pins2 = [:]
def defined = [] as Set; new File(project.basedir, 'src/main/res').eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def folder = f.parentFile.name.replaceAll(/-.*/, '')
    if (folder == 'values') (f.text =~ /<(string|plurals|string-array|array|integer-array|color|dimen|style|integer|bool|item type="(\w+)")\s+name="([^"]+)"/).each { m ->
        def ty = m[2] ?: [ 'string-array': 'array', 'integer-array': 'array' ].get(m[1], m[1]); defined << "$ty/${m[3].replace('.', '_')}" }
    else defined << "$folder/${f.name.replaceAll(/\..*/, '')}" }
project.compileSourceRoots.each { r -> new File(r).eachFileRecurse(groovy.io.FileType.FILES) { f -> if (f.name != 'R.java') return
    def ty = null; f.readLines().each { l -> def c = l =~ /class (\w+)/; if (c.find() && c.group(1) != 'R') ty = c.group(1)
        def m = l =~ /int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/
        if (m.find() && ty != 'styleable' && "$ty/${m.group(1)}" in defined) pins2["$ty/${m.group(1)}"] = Long.decode(m.group(2)) } } }
new File(pinned, 'public.xml').text = '<resources>\n' + pins2.collect { k, v -> def (ty, n) = k.split('/')
    "<public type=\"$ty\" name=\"$n\" id=\"0x${Long.toHexString(v)}\"/>" }.join('\n') + '\n</resources>\n'
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path, '-I', fwRes, '-J', rDir.path, '-F', apk.path]
([new File(project.basedir, 'src/main/res'), pinned.parentFile] + aars.collect { new File(it[1], 'res') } + [compatRes.parentFile]).findAll { it.exists() }.each { cmd += ['-S', it.path] }
if (new File(project.basedir, 'src/main/assets').exists()) cmd += ['-A', new File(project.basedir, 'src/main/assets').path]
if (extra) cmd += ['--extra-packages', extra.join(':')]
def proc = cmd.execute(), err = new StringBuffer(); proc.waitForProcessOutput(err, err)
if (proc.exitValue() != 0) throw new IllegalStateException("aapt failed:\n$err\n${cmd.join(' ')}")
if (handKept(appPkg)) new File(rDir, appPkg.replace('.', '/') + '/R.java').delete()
// R classes compiled here into a jar (as sources they cost kapt + javac ~20 s)
def rSrc = []; rDir.eachFileRecurse(groovy.io.FileType.FILES) { rSrc << it.path }
if (javax.tools.ToolProvider.systemJavaCompiler.run(null, null, null, *(['--release', '8', '-nowarn', '-d', rCls.path] + rSrc))) throw new IllegalStateException('javac R')
def rJar = new File(outDir, 'r.jar')
new java.util.jar.JarOutputStream(new FileOutputStream(rJar)).withCloseable { jo -> rCls.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    jo.putNextEntry(new java.util.jar.JarEntry(rCls.toPath().relativize(f.toPath()).join('/'))); jo.write(f.bytes); jo.closeEntry() } }
mdep('android-generated', 'r', '1', null, rJar.path)
project.dependencyArtifacts = null               // Maven re-resolves the enlarged dependency list for the following mojos
def tc = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties'); tc.parentFile.mkdirs()
tc.text = "android_merged_manifest=$manifest\nandroid_resource_apk=$apk\nandroid_custom_package=$appPkg\n"
log.info("android.groovy: ${resolved.size()} artifacts (${aars.size()} AARs), ${extra.size() + 1} R packages, ${System.currentTimeMillis() - t0} ms")
