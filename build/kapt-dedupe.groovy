// gmavenplus, phase generate-resources (after kapt, which runs in process-sources): a class that the sources hold is not taken from kapt's output too
def appSrc = new File(project.build.directory, 'app-src'), n = 0
['generated-sources/kapt/compile', 'generated-sources/kapt/test'].each { d -> def gen = new File(project.build.directory, d)
    if (gen.isDirectory()) gen.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (new File(appSrc, gen.toPath().relativize(f.toPath()).toString()).exists()) { f.delete(); n++ } } }
log.info("kapt-dedupe: $n generated files left to the sources' copies")
project.addCompileSourceRoot(appSrc.path)
