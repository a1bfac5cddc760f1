// gmavenplus, phase generate-resources (after kapt): a class that the sources hold is not taken from kapt's output too,
// and the compilers get the sources with the checked-in module factories (kapt read target/kapt-src, without them)
def roots = project.compileSourceRoots.collect { it.endsWith('/kapt-src') ? it.replace('/kapt-src', '/app-src') : it }
project.compileSourceRoots.clear(); roots.each { project.addCompileSourceRoot(it) }
def appSrc = new File(project.build.directory, 'app-src'), n = 0
['generated-sources/kapt/compile', 'generated-sources/kapt/test'].each { d -> def gen = new File(project.build.directory, d)
    if (gen.isDirectory()) gen.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (new File(appSrc, gen.toPath().relativize(f.toPath()).toString()).exists()) { f.delete(); n++ } } }
project.addCompileSourceRoot(appSrc.path)
log.info("kapt-dedupe: $n generated files left to the sources' copies")
