class NavigationController
  def initialize
    @dossier = Dir.pwd
    aller(ARGV[0] || @dossier)
    while (ligne = $stdin.gets) && !(nom = ligne.chomp).empty?
      aller(nom)
    end
  end

  def aller(nom)
    chemin = File.expand_path(nom, @dossier)
    if File.directory?(chemin)
      @dossier = chemin
      puts chemin
      (Dir.entries(chemin) - ['.', '..']).sort.each { |entree| puts entree }
    else
      puts "#{nom} : pas un dossier"
    end
  end
end
