package app.localization;

/**
 * Localized strings used in the game.
 * Most arrays hold one entry per language, in the order listed below.
 */
public interface LocalizedStrings {

    //arrays below are sorted according to this index, so a new item has to be added at the same position in every array
    /*
    Languages sequence:
        No      Language
        0       English
        1       French
        2       French (Canada)
        3       German
        4       Hindi
        5       Italian
        6       Japanese
        7       Korean
        8       Portuguese (Brazil)
        9       Portuguese (Portugal)
        10      Spanish (Mexico)
        11      Spanish (Spain)
     */
    String[] quitPrompt = {
            "Hey!\n\nAre you sure you want to quit?",//"Hey!\n\nAre you sure you want to quit?"
            "Hé!\n\nSouhaitez-vous vraiment quitter ?",//"French"
            "Hé!\n\nVoulez-vous vraiment quitter\u00a0?",//"French (Canada)"
            "Hey!\n\nMöchtest du das Spiel wirklich verlassen?",//"German"
            "अरे!\n\nक्या आप सच में बाहर निकलना चाहते हैं?",//"Hindi"
            "Ehi!\n\nVuoi davvero andar via?", //"Italian"
            "ねえ！\n\n本当にやめる気ですか？",//"Japanese"
            "정말로\n\n종료하시겠습니까?",//"Korean"
            "Olá!\n\nTem certeza que quer sair?",//"Portuguese (Brazil)"
            "Ei!\n\nTens a certeza de que queres sair?",//"Portuguese (Portugal)"
            "¡Ey!\n\n¿Estás seguro de que quieres abandonar?",//"Spanish (Mexico)"
            "¡Oye!\n\n¿Seguro que quieres salir?",//"Spanish (Spain)")
    };
    /**
     * Indexed by the language number from the table above: visitFbPromoText[0] is English, [4]
     * Hindi and [11] Spanish (Spain). Interface fields are implicitly public, static and final, so
     * the reference can never be reassigned. The array elements themselves can still be written,
     * and nothing in this file writes them.
     */
    String[] visitFbPromoText = {
        "Visit our FB page to get promo codes",//"Visit our FB page to get promo codes"
        "Visitez notre page Facebook pour obtenir des codes promotionnels", //"French"
        "Visitez notre page FB pour obtenir des codes promo",//"French (Canada)"
        "Besuche unsere FB-Seite und erhalte Promo-Codes.",//"German"
        "प्रोमो कोड पाने के लिए हमारे फेसबुक पेज पर जाएं",//"Hindi"
        "Visita la nostra pagina di Facebook per ottenere codici promozionali",//"Italian"
        "プロモーションコードを取得するにはFBページをご覧ください",//"Japanese"
        "Facebook 페이지를 방문하여 프로모션 코드 받기",//"Korean"
        "Visite nossa página no FB para pegar códigos promocionais",//"Portuguese (Brazil)"
        "Visita a nossa página do FB para receberes códigos promocionais",//"Portuguese (Portugal)"
        "Visita nuestra página de FB para obtener códigos de promoción",//"Spanish (Mexico)"
        "Visita nuestra página de FB para obtener códigos promocionales",//"Spanish (Spain)")
    };
    /**
     * Two levels: the outer index is the language and the inner index is the hint step. The steps
     * are 0 tap to roll, 1 select dice, 2 roll again, 3 collect and 4 good luck, so
     * diceGameHints[3][2] is the German roll-again hint. Every step 1 entry ends in a newline,
     * which leaves an empty line under that hint, so new rows should keep it.
     */
    String[][] diceGameHints = {
            {
                    "Tap Cup to roll dice",//"Tap Cup to roll dice"
                    "Select correct dice\n",//"Select correct dice"
                    "Tap Cup to roll dice again",//"Tap Cup to roll dice again"
                    "Tap Collect to save result",//"Tap Collect to save result"
                    "Good Luck!",//"Good Luck!"
            },
            {
                    "Touchez le gobelet pour lancer les dés",//"French"
                    "Sélectionnez le bon dé\n",//French
                    "Touchez le gobelet pour relancer les dés",//French
                    "Touchez sur Collecter pour enregistrer le résultat",//French
                    "Bonne chance!",//French
            },
            {
                    "Touchez le pot pour lancer le dé",//"French (Canada)"
                    "Sélectionnez le dé correct\n",//French (Canada)
                    "Touchez le pot pour relancer le dé",//French (Canada)
                    "Touchez Ramasser pour enregistrer le résultat",//French (Canada)
                    "Bonne chance\u00a0!",//French (Canada)
            },
            {
                    "Zum Würfeln Becher antippen",//"German"
                    "Richtigen Würfel auswählen\n",//German
                    "Zum erneuten Würfeln Becher antippen",//German
                    "Einsammeln antippen, um das Ergebnis zu speichern",//German
                    "Viel Glück!",//German
            },
            {
                    "पासा फेंकने के लिए कप पर टैप करें",//Hindi
                    "सही पासा चुनें\n",//Hindi
                    "पासा दुबारा फेंकने के लिए कप पर टैप करें",//Hindi
                    "परिणाम सहेजने के लिए संग्रह पर  टैप करें",//Hindi
                    "शुभकामना!",//Hindi
            },
            {
                    "Tocca Cup per lanciare i dadi",//"Italian"
                    "Seleziona i dadi corretti\n",//Italian
                    "Tocca Cup per lanciare di nuovo i dadi",//Italian
                    "Tocca Raccogli per salvare il risultato",//Italian
                    "In bocca al lupo!",//Italian
            },
            {
                    "カップをタップしてサイコロを振る",//"Japanese"
                    "正しいサイコロを選択\n",//Japanese
                    "カップをタップして再度サイコロを振る",//Japanese
                    "収集をタップして結果を保存",//Japanese
                    "グッドラック！",//Japanese
            },
            {
                    "컵을 탭하여 주사위 굴리기",//"Korean"
                    "올바른 주사위 선택\n",//Korean
                    "컵을 탭하여 주사위 다시 굴리기",//Korean
                    "수집을 탭하여 결과 저장",//Korean
                    "행운을 빌어요!",//Korean
            },
            {
                    "Toque em Copa para jogar os dados",//"Portuguese (Brazil)"
                    "Selecione os dados corretos\n",//Portuguese (Brazil)
                    "Toque em Copa para jogar os dados novamente",//Portuguese (Brazil)
                    "Toque em Coletar para salvar o resultado",//Portuguese (Brazil)
                    "Boa sorte!",//Portuguese (Brazil)
            },
            {
                    "Toca em Cup para lançar os dados",//"Portuguese (Portugal)"
                    "Escolher dados corretos\n",//Portuguese (Portugal)
                    "Toca em Cup para lançar os dados novamente",//Portuguese (Portugal)
                    "Toca em Collect para guardar o resultado",//Portuguese (Portugal)
                    "Boa sorte!",//Portuguese (Portugal)
            },
            {
                    "Toca el cubilete para tirar los dados",//"Spanish (Mexico)"
                    "Selecciona los dados correctos\n",//Spanish (Mexico)
                    "Toca el cubilete para tirar los dados de nuevo",//Spanish (Mexico)
                    "Toca recolectar para guardar los resultados",//Spanish (Mexico)
                    "¡Buena suerte!",//Spanish (Mexico)
            },
            {
                    "Toca el bote para lanzar los dados",//"Spanish (Spain)")
                    "Selecciona el dado correcto\n",//Spanish (Spain)
                    "Toca el bote para volver a lanzar los dados",//Spanish (Spain)
                    "Toca Recoger para guardar el resultado",//Spanish (Spain)
                    "¡Buena suerte!",//Spanish (Spain)
            },
    };
    /**
     * Short title text whose length varies a lot by language. "Rate Game" is 9 characters while
     * the French entry at [1], "Noter le jeu", is 12, so whatever shows it has to fit the longest
     * entry.
     */
    String[] rateGameLabel = {
        "Rate Game",//"Rate Game"
        "Noter le jeu",//"French"
        "Évaluer le jeu",//"French (Canada)"
        "Spiel bewerten",//"German"
        "खेल को रेट दें",//"Hindi"
        "Valuta il gioco",//"Italian"
        "ゲームの評価",//"Japanese"
        "게임 평가하기",//"Korean"
        "Avalie o Jogo",//"Portuguese (Brazil)"
        "Avaliar jogo",//"Portuguese (Portugal)"
        "Calificar juego",//"Spanish (Mexico)"
        "Valorar juego",//"Spanish (Spain)")
    };
    String[] rateGameMessage = {
        "Do you like Yatzy?\nPlease, rate our game!",//"Do you like Yatzy?\nPlease, rate our game!"
        "Aimez-vous le Yatzy ?\nMerci de donner votre avis !", //"French"
        "Vous aimez Yatzy\u00a0?\nMerci d'évaluer notre jeu\u00a0!", //"French (Canada)"
        "Gefällt dir Yatzy?\nBitte bewerte unser Spiel!",//"German"
        "क्या आपको Yazty पसंद है?\nकृपया, हमारे गेम को रेट करें!",//"Hindi"
        "Ti piace Yahtzee?\nValuta il nostro gioco!",//"Italian"
        "ヤッツィーはお好きですか？\nゲームの評価をお願いします。",//"Japanese"
        "야찌가 마음에 드시나요?\n게임을 평가해주세요!",//"Korean"
        "Você gosta do Yatzy?\nAvalie nosso jogo!",//"Portuguese (Brazil)"
        "Gostas do Yatzy?\nPor favor, avalia o nosso jogo!",//"Portuguese (Portugal)"
        "¿Te gusta Yatzy?\n¡Califica nuestro juego!",//"Spanish (Mexico)"
        "¿Te gusta Yatzy?\n¡Valora nuestro juego!",//"Spanish (Spain)")
    };
    /**
     * One row per language with two columns: [i][0] is the button that goes to the rating and
     * [i][1] the one that puts it off. For example rateLaterButtons[6] is the Japanese pair. Rows
     * carry no language comments, so the order of the table above is the only key.
     */
    String[][] rateLaterButtons = {
        { "Rate", "Later" },
        { "Noter", "Plus tard" },
        { "Évaluer", "Plus tard" },
        { "Bewerten", "Später" },
        { "रेट दें", "बाद में" },
        { "Valuta", "Più tardi" },
        { "評価", "後で" },
        { "평가", "나중에" },
        { "Avaliar", "Depois" },
        { "Avaliar", "Mais tarde" },
        { "Calificar", "Más tarde" },
        { "Valorar", "Más tarde" }
    };
    /**
     * The Italian entry at [5] has no trailing comment. Its place in the list, not the comment, is
     * what ties it to Italian.
     */
    String[] warningTitle = {
            "Warning!",//"Warning!"
            "Avertissement !",//"French"
            "Attention\u00a0!",//"French (Canada)"
            "Warnung!",//"German"
            "चेतावनी!",//"Hindi"
            "Avviso!",
            "警告！",//"Japanese"
            "경고!",//"Korean"
            "Aviso!",//"Portuguese (Brazil)"
            "Aviso!",//"Portuguese (Portugal)"
            "¡Advertencia!",//"Spanish (Mexico)"
            "¡Aviso!",//"Spanish (Spain)")
    };
    /**
     * Same pattern as resetTimerChipsMessage and buyChipsMessage, differing only in what the chips
     * were wanted for. All three end with a question, so they pair with a yes/no choice.
     */
    String[] outOfChipsMessage = {
            "You are run out of chips to play the game. Want to buy more?",//"You are run out of chips to play the game. Want to buy more?"
            "Vous n'avez plus de jetons pour jouer. Souhaitez-vous en acheter plus ?",//French
            "Vous n'avez plus de jetons pour jouer au jeu. Voulez-vous en acheter plus\u00a0?",//French (Canada)
            "Du hast keine Chips mehr, um weiterzuspielen. Möchtest du mehr Chips kaufen?",//German
            "आपके पास खेलने के लिए चिप्स खत्म हो गई हैं। और खरीदना चाहते हैं?",//Hindi
            "Hai esaurito le chip del gioco. Vuoi acquistarne altre?",//Italian
            "ゲームをプレイするのにチップが不足しています。もっと購入しますか？",//Japanese
            "게임할 칩을 모두 썼습니다. 더 구매하시겠습니까?",//Korean
            "Você está sem fichas para jogar o jogo. Deseja comprar mais?",//Portuguese (Brazil)
            "Estás sem fichas para jogar. Queres comprar mais?",//Portuguese (Portugal)
            "Te quedaste sin fichas para jugar. ¿Quieres comprar más?",//Spanish (Mexico)
            "Te has quedado sin fichas para jugar al juego. ¿Quieres comprar más?",//Spanish (Spain)")
    };
    /**
     * Entries carry the %chips_count% and %dice_count% tokens, and their place in the sentence
     * differs by language. In Japanese [6] and Korean [7] both tokens sit after the sentence,
     * separated by spaces. Line breaks are placed per language; English and French both come out
     * as three lines.
     */
    String[] rateRewardMessage = {
        "Rate us 5 stars\nand get %chips_count% chips\nand %dice_count% Add Rolls.",//"Rate us 5 stars\nand get %chips_count% chips\nand %dice_count% Add Rolls."
        "Donnez-nous une note\nde 5 étoiles et obtenez\ndes %chips_count% jetons et des %dice_count% lancers.", //French
        "Donnez-nous 5 étoiles\net recevez des %chips_count% jetons et\ndes %dice_count%\u00a0lancers.", //French (Canada)
        "Bewerte uns mit\n5 Sternen und gewinne\n%chips_count% Chips und %dice_count% Extra-Würfe.", //German
        "हमें 5 स्",//Hindi
        "Offri una valutazione\na 5 stelle per ottenere\n%chips_count% chip e %dice_count% aggiungere tiri.", //Italian
        "5つ星を評価し、チップをもらってロールを追加しよう。  %chips_count%   %dice_count%  ", //Japanese
        "별 5개로 평가하고 칩을 받아 굴리기를 추가하세요.  %chips_count%   %dice_count% ", //Korean
        "Avalie-nos com 5\nestrelas e ganhe %chips_count% fichas\ne %dice_count% Rodadas Adicionais.", //Portuguese (Brazil)
        "Avalia-nos com 5\nestrelas e recebe %chips_count% fichas\ne %dice_count% lançamentos.", //Portuguese (Portugal)
        "Califícanos con 5\nestrellas y obtén %chips_count% fichas\ny %dice_count% tiradas adicionales", //Spanish (Mexico)
        "Valóranos con 5\nestrellas y consigue %chips_count% fichas\ny %dice_count% tiradas.", //Spanish (Spain)")
    };
    /**
     * Short form of the first line of rateRewardMessage, with no tokens. Like every list here, a
     * trailing comma after the last entry adds no element, so it still has 12 entries.
     */
    String[] rateUsLabel = {
        "Rate us 5 stars",//"Rate us 5 stars"
        "Donnez-nous 5 étoiles",//"French"
        "Notez-nous 5 étoiles",//"French (Canada)"
        "Bewerte uns mit 5 Sternen",//"German"
        "हमें 5 स्",//"Hindi"
        "Valutaci a 5 stelle",//"Italian"
        "５つ星を評価をお願いします",//"Japanese"
        "별 5개로 평가하기",//"Korean"
        "Avalie-nos com 5 estrelas",//"Portuguese (Brazil)"
        "Avalia-nos com 5 estrelas",//"Portuguese (Portugal)"
        "Califícanos con 5 estrellas",//"Spanish (Mexico)"
        "Valóranos con 5 estrellas",//"Spanish (Spain)")
    };
    /**
     * Starts in lower case in most languages but not in German [3], so it reads as the tail of a
     * sentence or a sub-caption. The Korean entry at [7] has no trailing comment; its position
     * alone identifies it.
     */
    String[] specialBonusLabel = {
            "get special bonus",//"get special bonus"
            "obtenez un bonus spécial",//"French"
            "recevoir un bonus spécial",//"French (Canada)"
            "Erhalte einen Sonderbonus",//"German"
            "विशेष बॉनस पाएं",//"Hindi"
            "ottieni un bonus speciale",//"Italian"
            "特別ボーナスをゲットする",//"Japanese"
            "특별 보너스 받기",
            "ganhe bônus especial",//"Portuguese (Brazil)"
            "obter bónus especial",//"Portuguese (Portugal)"
            "obtener bonificación especial",//"Spanish (Mexico)"
            "obtener bonificación especial",//"Spanish (Spain)")
    };
    /**
     * A single-tournament version of networkErrorMessages[i][2], which says all tournaments have
     * ended. Keep the two in step when wording changes.
     */
    String[] tournamentEndedMessage = {
            "The tournament has ended",//"The tournament has ended"
            "Le tournoi a pris fin",//"French"
            "Le tournoi est terminé",//"French (Canada)"
            "Das Turnier ist beendet.",//"German"
            "टूर्नामेंट खत्म हो चुका है",//"Hindi"
            "Il torneo è finito",//"Italian"
            "トーナメントは終了しました",//"Japanese"
            "토너먼트가 종료되었습니다",//"Korean"
            "O torneio acabou",//"Portuguese (Brazil)"
            "O torneio terminou",//"Portuguese (Portugal)"
            "El torneo ha terminado",//"Spanish (Mexico)"
            "El campeonato ha terminado",//"Spanish (Spain)")
    };
    String[] resetTimerChipsMessage = {
            "You are run out of chips to reset the timer. Want to buy more?",//"You are run out of chips to reset the timer. Want to buy more?"
            "Vous n'avez plus de jetons pour réinitialiser la minuterie. Souhaitez-vous en acheter plus ?",//French
            "Vous n'avez plus de jetons pour réinitialiser le minuteur. Voulez-vous en acheter plus\u00a0?",//French (Canada)
            "Du hast keine Chips mehr, um den Timer zurückzusetzen. Möchtest du mehr kaufen?",//German
            "टाइमर दुबारा सेट करने के लिए आपके पास चिप्स खत्म हो गई हैं। और खरीदना चाहते हैं?",//Hindi
            "Hai esaurito le chip per azzerare il timer. Vuoi acquistarne altre?",//Italian
            "タイマーをリセットするためのチップが不足しています。 もっと購入しますか？",//Japanese
            "타이머를 재설정할 칩이 없습니다. 더 구매하시겠습니까?",//Korean
            "Você está sem fichas para reiniciar o cronômetro. Deseja comprar mais?",//Portuguese (Brazil)
            "Ficaste sem fichas para repor o contador. Queres comprar mais?",//Portuguese (Portugal)
            "Te quedaste sin fichas para restablecer el temporizador. ¿Quieres comprar más?",//Spanish (Mexico)
            "Te has quedado sin fichas para reiniciar el temporizador. ¿Quieres comprar más?",//Spanish (Spain)")
    };
    /**
     * Third of the out-of-chips messages, this one for buying an item. It is worded apart from
     * confirmPurchaseMessage, which asks before the chips are spent.
     */
    String[] buyChipsMessage = {
            "You are run out of chips to buy it. Want to buy more?",//"You are run out of chips to buy it. Want to buy more?"
            "Vous n'avez plus assez de jetons pour cet achat. Souhaitez-vous en acheter plus ?",//French
            "Vous n'avez plus de jetons pour l'acheter. Vous voulez en acheter plus\u00a0?",//French (Canada)
            "Du hast keine Chips mehr für diesen Kauf. Möchtest du mehr kaufen?",//German
            "इसे खरीदने के लिए आपके पास चिप्स खत्म हो गई है। और खरीदना चाहते हैं?",//Hindi
            "Hai esaurito le chip per comprarlo. Vuoi acquistarne altre?",//Italian
            "購入するにはチップが不足しています。もっと購入しますか？",//Japanese
            "구매할 때 필요한 칩을 모두 썼어요. 더 구매하시겠습니까?",//Korean
            "Você está sem fichas para comprar isso. Deseja comprar mais?",//Portuguese (Brazil)
            "Estás sem fichas para comprar. Queres comprar mais?",//Portuguese (Portugal)
            "Te quedaste sin fichas para comprarlo. ¿Quieres comprar más?",//Spanish (Mexico)
            "Te has quedado sin fichas para comprar. ¿Quieres comprar más?",//Spanish (Spain)")
    };
    /**
     * The English entry carries the %name% and %price% tokens. For example, a name of "Add Rolls"
     * with a price of 50 gives "Are you sure you want to buy Add Rolls for 50 chips?".
     */
    String[] confirmPurchaseMessage = {
            "Are you sure you want to buy %name% for %price% chips?",//"Are you sure you want to buy %name% for %price% chips?"
            "Souhaitez-vous vraiment acheter des jetons ?", //French
            "Voulez-vous vraiment acheter des jetons\u00a0?", //French (Canada)
            "Möchtest du wirklich gegen Chips kaufen?",//German
            "क्या आप वास्,",//Hindi
            "Vuoi davvero acquistare per ottenere chip?",//Italian
            "チップを入手するために購入しますか？",//Japanese
            "정말로 칩을 구매하시겠습니까?",//Korean
            "Tem certeza de que deseja comprar fichas?",//Portuguese (Brazil)
            "Tens a certeza de que queres comprar fichas?",//Portuguese (Portugal)
            "¿Estás seguro de que quieres comprar fichas?",//Spanish (Mexico)
            "¿Seguro de que quieres comprar fichas?",//Spanish (Spain)")
    };
    String[][] networkErrorMessages = {
        {
            "Check your Internet connection and try again...",//"Check your Internet connection and try again..."
            "Sorry! Something goes wrong... Please, try again later...",//"Sorry! Something goes wrong... Please, try again later..."
            "Sorry... All tournaments have ended...",//"Sorry... All tournaments have ended..."
        }, {
            "Vérifiez votre connexion Internet et réessayez...",//French
            "Désolé ! Une erreur s'est produite... Veuillez réessayer plus tard...",//French
            "Désolé, tous les tournois ont pris fin...",//French
        }, {
            "Vérifiez votre connexion Internet et réessayez...",//French (Canada)
            "Malheureusement, un problème est survenu... Veuillez réessayer plus tard...",//French (Canada)
            "Malheureusement, tous les tournois sont terminés...",//French (Canada)
        }, {
            "Überprüfe deine Internetverbindung und versuche es erneut\u00a0...",//German
            "Leider ist etwas schiefgegangen\u00a0... Bitte versuche es später erneut\u00a0...",//"German"
            "Leider sind alle Turniere beendet\u00a0...",//German
        }, {
            "अपना इंटरनेट कनेक्शन जांचें और पुन: प्रयास करें...",//Hindi
            "खेद है! कुछ गलत हुआ... कृपया, बाद में पुनः प्रयास करें...",//Hindi
            "खेद है... सभी टूर्नामेंट खत्म हो गए हैं...",//Hindi
        }, {
            "Controlla la connessione a Internet e riprova.",//"Italian"
            "Spiacenti! Qualcosa è andato storto. Riprovare.",//"Italian"
            "Spiacenti, sono finiti tutti i tornei.",//"Italian"
        }, {
            "インターネット接続を確認して、もう一度お試しください... ",//"Japanese"
            "申し訳ありません！問題が発生しました...しばらくしてからもう一度お試しください...",//"Japanese"
            "申し訳ありません...すべてのトーナメントは終了しています...",//"Japanese"
        }, {
            "인터넷 연결을 확인하고 다시 시도하세요...",//Korean
            "죄송합니다! 문제가 생겼습니다... 나중에 다시 시도하세요...",//Korean
            "죄송합니다... 토너먼트가 모두 종료되었습니다...",//Korean
        }, {
            "Verifique sua conexão com a Internet e tente novamente...",//Portuguese (Brazil)
            "Desculpe! Ocorreu algum erro... Tente novamente mais tarde...",//Portuguese (Brazil)
            "Desculpe... Todos os torneios terminaram...",//Portuguese (Brazil)
        }, {
            "Verifica a tua ligação à Internet e tenta novamente...",//Portuguese (Portugal)
            "Lamentamos! Aconteceu algo de errado... Por favor, tenta novamente mais tarde...",//Portuguese (Portugal)
            "Lamentamos... todos os torneios terminaram...",//Portuguese (Portugal)
        }, {
            "Verifica tu conexión a Internet e intenta de nuevo...",//Spanish (Mexico)
            "¡Lo lamentamos! Se produjo un error... Inténtalo más tarde...",//Spanish (Mexico)
            "Lo sentimos... Todos los torneos han terminado...",//Spanish (Mexico)
        }, {
            "Comprueba tu conexión a internet e inténtalo de nuevo...",//Spanish (Spain)")
            "¡Lo sentimos! Se ha producido un error... Inténtalo de nuevo más tarde...",//Spanish (Spain)")
            "Lo sentimos... Todos los torneos han finalizado...",//Spanish (Spain)")
        },
    };
    /**
     * The outer index is the language and the inner index is the message kind. The kinds are 0
     * pick a category first, 1 the Yatzy call, 2 no add rolls left, 3 roll first, 4 all dice held,
     * 5 add-roll limit reached and 6 opponent's turn. For example gameErrorMessages[7][6] is the
     * Korean wait message.
     */
    String[][] gameErrorMessages = {
        {
            "Select category first",//"Select category first"
            "Yatzy!",//"Yatzy!"
            "No Add Rolls",//"No Add Rolls"
            "Throw dice first",//"Throw dice first"
            "All dice on held",//"All dice on held"
            "Limit Add Rolls",//"Limit Add Rolls"
            "Opponent time. Please wait",//"Opponent time. Please wait"
        }, {
            "Sélectionnez d'abord une catégorie",//French
            "Yatzy!", // French
            "Pas de lancer supplémentaire", // French
            "Jetez d'abord un dé", //French
            "Tous les dés ont été ramassés", //French
            "Limite de lancers atteinte", //French
            "Temps de l'adversaire. Veuillez patienter",//French
        }, {
            "Sélectionnez d'abord la catégorie",//French (Canada)
            "Yahtzee\u00a0!", // French (Canada)
            "Sans ajout de lancers", // French (Canada)
            "Lancer d'abord le dé", // French (Canada)
            "Tous les dés conservés", // French (Canada)
            "Limiter les lancers de dés", // French (Canada)
            "Temps de l'adversaire. Veuillez patienter", // French (Canada)
        }, {
            "Wähle zuerst eine Kategorie aus",//German
            "Yatzy!", // German
            "Keine Extra-Würfe!", // German
            "Würfele zuerst", // German
            "Alle Würfel gehalten", // German
            "Extra-Würfe begrenzen", // German
            "Gegner ist am Zug, bitte warten",//German
        }, {//Hindi
            "पहले वर्ग चुनें",//Hindi
            "Yatzy!", //Hindi
            "कोई चाल जुड़ी नहीं",//Hindi
            "पहले पासा फैंके",//Hindi
            "सभी पासे स्थगित",//Hindi
            "चाल जुड़ने की सीमा",//Hindi
            "प्रतिद्वंद्वी समय। कृपया प्रतीक्षा करें",//Hindi
        }, {
            "Seleziona prima la categoria",//Italian
            "Yahtzee!", // Italian
            "Nessun tiro aggiunto", // Italian
            "Lancia prima il dado", // Italian
            "Tutti i dadi trattenuti", // Italian
            "Limita aggiunta tiri", // Italian
            "Turno dell'avversario. Attendi",//Italian
        }, {
            "最初にカテゴリを選択してください",  //Japanese
            "ヤッツィー！", // Japanese
            "ロール追加なし", // Japanese
            "サイコロを先に投げてください", // Japanese
            "すべてのサイコロが待機中です", // Japanese
            "ロール追加制限", // Japanese
            "相手の順番です。お待ちください",//Japanese
        }, {
            "먼저 카테고리를 선택하세요",//Korean
            "야찌!", //Korean
            "굴리기 추가 없음",//Korean
            "먼저 주사위를 던지세요",//Korean
            "모든 주사위 대기 중",//Korean
            "굴리기 추가 제한",//Korean
            "상대방 순서이니 기다리세요",//Korean
        }, {
            "Selecione a categoria primeiro",//Portuguese (Brazil)
            "Yatzy!", // Portuguese (Brazil)
            "Sem dados Adicionais", // Portuguese (Brazil)
            "Jogue os dados primeiro", // Portuguese (Brazil)
            "Todos os dados em espera", // Portuguese (Brazil)
            "Limitar Rodadas Adicionais", // Portuguese (Brazil)
            "Vez do oponente. Aguarde",//Portuguese (Brazil)
        }, {
            "Escolhe primeiro a categoria",//Portuguese (Portugal)
            "Yatzy!", // Portuguese (Portugal)
            "Sem rolar dados adicionados", // Portuguese (Portugal)
            "Lança primeiro os dados", // Portuguese (Portugal)
            "Todos os dados por lançar", // Portuguese (Portugal)
            "Limite de lançamentos adicionados", // Portuguese (Portugal)
            "Momento do adversário. Por favor, espera",//Portuguese (Portugal)
        }, {
            "Seleccionar categoría primero",//Spanish (Mexico)
            "Yatzy!", // Spanish (Mexico)
            "Sin tiradas adicionales", // Spanish (Mexico)
            "Tirar dados primero", // Spanish (Mexico)
            "Todos los dados retenidos", // Spanish (Mexico)
            "Limitar tiradas adicionales", // Spanish (Mexico)
            "Tiempo del oponente. Espera",//Spanish (Mexico)
        }, {
            "Selecciona primero una categoría",//Spanish (Spain)")
            "¡Yatzy!", // Spanish (Spain)
            "Sin tiradas", // Spanish (Spain)
            "Primero lanza el dado", // Spanish (Spain)
            "Todos los dados en espera", // Spanish (Spain)
            "Límite de tiradas", // Spanish (Spain)
            "Turno del oponente. Espera.",//Spanish (Spain)")
        },
    };
    /**
     * One entry per language, in the table order. Where several languages share a word, such as
     * "Confirmar" at [8] to [11], each slot still needs its own entry so every index resolves.
     */
    String[] confirmLabel = {
            "Confirm",//"Confirm"
            "Confirmer",//"French"
            "Confirmer",//"French (Canada)"
            "Bestätigen",//"German"
            "पुष्",//"Hindi"
            "Conferma",//"Italian"
            "確認",//"Japanese"
            "확인",//"Korean"
            "Confirmar",//"Portuguese (Brazil)"
            "Confirmar",//"Portuguese (Portugal)"
            "Confirmar",//"Spanish (Mexico)"
            "Confirmar",//"Spanish (Spain)")
    };
    /**
     * The outer index is the language and the inner index is the game mode: 0 single player, 1
     * multiplayer, 2 tournament. For example gameModeLabels[5][2] is "Torneo", the Italian
     * tournament label.
     */
    String[][] gameModeLabels = {
        {
            "Single player",//"Single player"
            "Multiplayer",//"Multiplayer"
            "Tournament",//"Tournament"
        }, {
            "Un joueur",//French
            "Multijoueur",//French
            "Tournoi",//French
        }, {
            "Un joueur",//French (Canada)
            "Multijoueurs",//French (Canada)
            "Tournoi",//French (Canada)
        }, {
            "Einzelspiele",//German
            "Mehrspieler",//German
            "Turnier",//German
        }, {
            "एक खिलाड़ी",//Hindi
            "बहुखिलाड़ी",//Hindi
            "टूर्नामेंट",//Hindi
        }, {
            "Giocatore singolo",//Italian
            "Multigiocatore",//Italian
            "Torneo",//Italian
        }, {
            "シングルプレイヤー",     //Japanese
            "マルチプレイヤー",     //Japanese
            "トーナメント",   //Japanese
        }, {
            "싱글 플레이어", //Korean
            "멀티플레이어", //Korean
            "토너먼트", //Korean
        }, {
            "Único jogador",//Portugues (Brazil)
            "Multi-jogador", // Portugues (Brazil)
            "Torneio", // Portugues (Brazil)
        }, {
            "Um jogador",//Portugues (Potugal)
            "Multijogador", // Portugues (Potugal)
            "Torneio", // Portugues (Potugal)
        }, {
            "Jugador único",//Spanish (Mexico)
            "Multijugador", // Spanish (Mexico)
            "Torneo", // Spanish (Mexico)
        }, {
            "Un jugador",//Spanish (Spain)")
            "Multijugador", // Spanish (Spain)
            "Torneo", // Spanish (Spain)
        },
    };
    /**
     * Casing differs by language ("Ok" at [0], "OK" at [2]), and some languages use a full word
     * instead, such as "Aceptar" at [10] and [11]. Keep each entry as given.
     */
    String[] okLabel = {
            "Ok",//"Ok"
            "D'accord",//"French"
            "OK",//"French (Canada)"
            "Ok",//"German"
            "ठीक है",//"Hindi"
            "OK",//"Italian"
            "OK",//"Japanese"
            "확인",//"Korean"
            "Ok",//"Portuguese (Brazil)"
            "OK",//"Portuguese (Portugal)"
            "Aceptar",//"Spanish (Mexico)"
            "Aceptar",//"Spanish (Spain)")
    };
    /**
     * Pairs with noLabel at the same index. A yes/no dialog built from both gets the same language
     * on both buttons only if the two lists keep the same order.
     */
    String[] yesLabel = {
            "Yes",//"Yes"
            "Oui",//"French"
            "Oui",//"French (Canada)"
            "Ja",//"German"
            "हां",//"Hindi"
            "Sì",//"Italian"
            "はい",//"Japanese"
            "예",//"Korean"
            "Sim",//"Portuguese (Brazil)"
            "Sim",//"Portuguese (Portugal)"
            "Sí",//"Spanish (Mexico)"
            "Sí",//"Spanish (Spain)")
    };
    /**
     * Counterpart of yesLabel; entries at the same index must stay in the same language.
     */
    String[] noLabel = {
            "No",//"No"
            "Non",//"French"
            "Non",//"French (Canada)"
            "Nein",//"German"
            "नहीं",//"Hindi"
            "No",//"Italian"
            "いいえ",//"Japanese"
            "아니요",//"Korean"
            "Não",//"Portuguese (Brazil)"
            "Não",//"Portuguese (Portugal)"
            "No",//"Spanish (Mexico)"
            "No",//"Spanish (Spain)")
    };
    /**
     * Differs from the verbs in rateLaterButtons and buyAddRollsLabel. Some entries are nouns
     * ("Achat" at [1], "Compra" at [9] and [10]) and others are verbs.
     */
    String[] purchaseLabel = {
            "Purchase",//"Purchase"
            "Achat",//"French"
            "Acheter",//"French (Canada)"
            "Kaufen",//"German"
            "खरीदें",//"Hindi"
            "Acquista",//"Italian"
            "購入",//"Japanese"
            "구매",//"Korean"
            "Comprar",//"Portuguese (Brazil)"
            "Compra",//"Portuguese (Portugal)"
            "Compra",//"Spanish (Mexico)"
            "Comprar",//"Spanish (Spain)")
    };
    /**
     * A prompt for the nickname field. German at [3] ends in a full stop while the others do not.
     */
    String[] enterNicknameLabel = {
            "Enter Your nickname",//"Enter Your nickname"
            "Saisissez votre surnom",//"French"
            "Saisissez votre pseudonyme",//"French (Canada)"
            "Gib deinen Spitznamen ein.",//"German"
            "अपना उपनाम लिखें",//"Hindi"
            "Inserisci il tuo nickname",//"Italian"
            "ニックネームを入力してください",//"Japanese"
            "별명을 입력하세요",//"Korean"
            "Insira seu apelido",//"Portuguese (Brazil)"
            "Introduz a tua alcunha",//"Portuguese (Portugal)"
            "Ingresa tu apodo",//"Spanish (Mexico)"
            "Escribe tu apodo",//"Spanish (Spain)")
    };
    /**
     * Button text. Several languages share a word ("Soumettre" at [1] and [2], "Enviar" at [8],
     * [10] and [11]), yet each slot keeps its own copy so the index lookup works.
     */
    String[] submitLabel = {
            "Submit",//"Submit"
            "Soumettre",//"French"
            "Soumettre",//"French (Canada)"
            "Absenden",//"German"
            "जमा करें",//"Hindi"
            "Invia",//"Italian"
            "送信",//"Japanese"
            "제출",//"Korean"
            "Enviar",//"Portuguese (Brazil)"
            "Submeter",//"Portuguese (Portugal)"
            "Enviar",//"Spanish (Mexico)"
            "Enviar",//"Spanish (Spain)")
    };
    String[] errorTitle = {
            "Error!",//"Error!"
            "Erreur !",//"French"
            "Erreur\u00a0!",//"French (Canada)"
            "Fehler!",//"German"
            "त्रुटि!",//"Hindi"
            "Errore!",//"Italian"
            "エラー！",//"Japanese"
            "오류!",//"Korean"
            "Erro!",//"Portuguese (Brazil)"
            "Erro!",//"Portuguese (Portugal)"
            "¡Error!",//"Spanish (Mexico)"
            "¡Error!",//"Spanish (Spain)")
    };
    /**
     * Holds only the leading words, which lead into a name. Hindi [4] and Japanese [6] end in a
     * colon and the rest end without one.
     */
    String[] loggedInAsLabel = {
            "You logged in as",//"You logged in as"
            "Vous êtes connecté en tant que",//"French"
            "Vous êtes connecté(e) en tant que",//"French (Canada)"
            "Du bist angemeldet als",//"German"
            "आप ऐसे लॉग इन हैं:",//"Hindi"
            "Hai effettuato l'accesso come",//"Italian"
            "次としてログインしています：",//"Japanese"
            "다음으로 로그인되었습니다",//"Korean"
            "Você entrou como",//"Portuguese (Brazil)"
            "Iniciaste sessão como",//"Portuguese (Portugal)"
            "Iniciaste sesión como",//"Spanish (Mexico)"
            "Has iniciado sesión como",//"Spanish (Spain)")
    };
    /**
     * The English text is repeated in all 12 slots so that every language index still resolves.
     * Each slot carries %name%; with "Player1" it reads "You logged in as Player1 with Apple".
     */
    String[] loggedInAppleLabel = {
            "You logged in as %name% with Apple",//"You logged in as %name% with Apple"
            "You logged in as %name% with Apple",//"French"
            "You logged in as %name% with Apple",//"French (Canada)"
            "You logged in as %name% with Apple",//"German"
            "You logged in as %name% with Apple",//"Hindi"
            "You logged in as %name% with Apple",//"Italian"
            "You logged in as %name% with Apple",//"Japanese"
            "You logged in as %name% with Apple",//"Korean"
            "You logged in as %name% with Apple",//"Portuguese (Brazil)"
            "You logged in as %name% with Apple",//"Portuguese (Portugal)"
            "You logged in as %name% with Apple",//"Spanish (Mexico)"
            "You logged in as %name% with Apple",//"Spanish (Spain)")
    };
    /**
     * The same English text fills every language slot, so a lookup by any language index returns a
     * valid string.
     */
    String[] howToLogoutLabel = {
            "How to logout?",//"How to logout?"
            "How to logout?",//"French"
            "How to logout?",//"French (Canada)"
            "How to logout?",//"German"
            "How to logout?",//"Hindi"
            "How to logout?",//"Italian"
            "How to logout?",//"Japanese"
            "How to logout?",//"Korean"
            "How to logout?",//"Portuguese (Brazil)"
            "How to logout?",//"Portuguese (Portugal)"
            "How to logout?",//"Spanish (Mexico)"
            "How to logout?",//"Spanish (Spain)")
    };
    /**
     * Button text. Spanish (Spain) at [11] uses a longer phrase than Spanish (Mexico) at [10], so
     * widths differ between the two.
     */
    String[] logoutFbLabel = {
            "Logout FB",//"Logout FB"
            "Déconnecter Facebook",//"French"
            "Déconnexion FB",//"French (Canada)"
            "FB abmelden",//"German"
            "फेसबुक लॉगआउट करें",//"Hindi"
            "Esci da Facebook",//"Italian"
            "FBをログアウトする",//"Japanese"
            "Facebook 로그아웃",//"Korean"
            "Sair do FB",//"Portuguese (Brazil)"
            "Sair do FB",//"Portuguese (Portugal)"
            "Salir de FB",//"Spanish (Mexico)"
            "Cerrar sesión en FB",//"Spanish (Spain)")
    };
    /**
     * The brand name stays in Latin letters in every slot except Hindi [4], which is
     * transliterated.
     */
    String[] facebookLabel = {
            "Facebook", //"Facebook"
            "Facebook",//"French"
            "Facebook",//"French (Canada)"
            "Facebook",//"German"
            "फेसबुक",//"Hindi"
            "Facebook",//"Italian"
            "Facebook",//"Japanese"
            "Facebook",//"Korean"
            "Facebook",//"Portuguese (Brazil)"
            "Facebook",//"Portuguese (Portugal)"
            "Facebook",//"Spanish (Mexico)"
            "Facebook",//"Spanish (Spain)")
    };
    /**
     * German [3] "Zurück" is the same word as prevLabel[3]. Two such buttons on one screen read
     * alike in German.
     */
    String[] backLabel = {
            "Back",//"Back"
            "Retour",//"French"
            "Retour",//"French (Canada)"
            "Zurück",//"German"
            "वापस",//"Hindi"
            "Indietro",//"Italian"
            "戻る",//"Japanese"
            "뒤로",//"Korean"
            "Voltar",//"Portuguese (Brazil)"
            "Voltar",//"Portuguese (Portugal)"
            "Volver",//"Spanish (Mexico)"
            "Volver",//"Spanish (Spain)")
    };
    /**
     * Title text. Capitalisation follows each language, so Portuguese (Brazil) [8] uses title case
     * and the rest use sentence case.
     */
    String[] specialOfferLabel = {
            "Special Offer",//"Special Offer"
            "Offre spéciale",//"French"
            "Offre spéciale",//"French (Canada)"
            "Sonderangebot",//"German"
            "विशेष ऑफर",//"Hindi"
            "Offerta speciale",//"Italian"
            "特別オファー",//"Japanese"
            "특별 할인",//"Korean"
            "Oferta Especial",//"Portuguese (Brazil)"
            "Oferta especial",//"Portuguese (Portugal)"
            "Oferta especial",//"Spanish (Mexico)"
            "Oferta especial",//"Spanish (Spain)")
    };
    /**
     * The wording for the add-roll item differs between languages. French (Canada) [2] keeps the
     * item name "Ajouter des lancers" as in rewardTypeLabels[2][1].
     */
    String[] buyAddRollsLabel = {
            "Buy Add Rolls",//"Buy Add Rolls"
            "Acheter des lancers supplémentaires",//"French"
            "Acheter des Ajouter des lancers",//"French (Canada)"
            "Extra-Würfe kaufen",//"German"
            "चाल जोड़ना खरीदें",//"Hindi"
            "Acquista Aggiungi tiri",//"Italian"
            "ロール追加を購入",//"Japanese"
            "굴리기 추가 구매",//"Korean"
            "Comprar Rodadas Adicionais",//"Portuguese (Brazil)"
            "Comprar lançamentos adicionais",//"Portuguese (Portugal)"
            "Comprar tiradas adicionales",//"Spanish (Mexico)"
            "Comprar tiradas",//"Spanish (Spain)")
    };
    /**
     * Leads a remaining-time value in most languages. Hindi [4] is phrased as an ending rather
     * than a lead-in, so the word order around the value differs there.
     */
    String[] expiresInLabel = {
            "Expires in",//"Expires in"
            "Expire dans",//"French"
            "Expire dans",//"French (Canada)"
            "Ablauf in",//"German"
            "में समाप्त होने वाला है",//"Hindi"
            "Scade tra",//"Italian"
            "期限切れまであと",//"Japanese"
            "만료까지",//"Korean"
            "Expira em",//"Portuguese (Brazil)"
            "Expira em",//"Portuguese (Portugal)"
            "Vence en",//"Spanish (Mexico)"
            "Caduca en",//"Spanish (Spain)")
    };
    /**
     * One entry per language, kept in the table order alongside musicLabel below.
     */
    String[] soundLabel = {
            "Sound",//"Sound"
            "Son",//"French"
            "Son",//"French (Canada)"
            "Ton",//"German"
            "ध्",//"Hindi"
            "Audio",//"Italian"
            "サウンド",//"Japanese"
            "사운드",//"Korean"
            "Som",//"Portuguese (Brazil)"
            "Som",//"Portuguese (Portugal)"
            "Sonido",//"Spanish (Mexico)"
            "Sonido",//"Spanish (Spain)")
    };
    /**
     * Counterpart of soundLabel; both lists must keep the same language order.
     */
    String[] musicLabel = {
            "Music",//"Music"
            "Musique",//"French"
            "Musique",//"French (Canada)"
            "Musik",//"German"
            "संगीत",//"Hindi"
            "Musica",//"Italian"
            "音楽",//"Japanese"
            "음악",//"Korean"
            "Música",//"Portuguese (Brazil)"
            "Música",//"Portuguese (Portugal)"
            "Música",//"Spanish (Mexico)"
            "Música",//"Spanish (Spain)")
    };
    /**
     * French [1] "Poursuivre" equals continueLabel[1], and Korean [7] "계속하기" equals
     * continueLabel[7], so the two buttons read alike in those languages.
     */
    String[] resumeLabel = {
            "Resume",//"Resume"
            "Poursuivre",//"French"
            "Reprendre",//"French (Canada)"
            "Fortsetzen",//"German"
            "पुनः शुरू करें",//"Hindi"
            "Riprendi",//"Italian"
            "再開",//"Japanese"
            "계속하기",//"Korean"
            "Retomar",//"Portuguese (Brazil)"
            "Retomar",//"Portuguese (Portugal)"
            "Reanudar",//"Spanish (Mexico)"
            "Reanudar",//"Spanish (Spain)")
    };
    /**
     * Its text differs from surrenderLabel and exitLabel in every language.
     */
    String[] endGameLabel = {
            "End Game",//"End Game"
            "Finir la partie",//"French"
            "Terminer le jeu",//"French (Canada)"
            "Spiel beenden",//"German"
            "खेल खत्म करें",//"Hindi"
            "Termina partita",//"Italian"
            "ゲームを終了",//"Japanese"
            "게임 종료",//"Korean"
            "Encerrar Jogo",//"Portuguese (Brazil)"
            "Terminar jogo",//"Portuguese (Portugal)"
            "Terminar juego",//"Spanish (Mexico)"
            "Finalizar partida",//"Spanish (Spain)")
    };
    /**
     * One entry per language, in the table order.
     */
    String[] surrenderLabel = {
            "Surrender",//"Surrender"
            "Renoncer",//"French"
            "Abandonner",//"French (Canada)"
            "Aufgeben",//"German"
            "आत्मसमर्पण करें",//"Hindi"
            "Arrenditi",//"Italian"
            "降伏する",//"Japanese"
            "항복",//"Korean"
            "Render-se",//"Portuguese (Brazil)"
            "Desistir",//"Portuguese (Portugal)"
            "Rendirse",//"Spanish (Mexico)"
            "Rendirse",//"Spanish (Spain)")
    };
    /**
     * One entry per language. Italian [5] uses "Guida" rather than a literal word for help.
     */
    String[] helpLabel = {
            "Help",//"Help"
            "Aide",//"French"
            "Aide",//"French (Canada)"
            "Hilfe",//"German"
            "मदद",//"Hindi"
            "Guida",//"Italian"
            "ヘルプ",//"Japanese"
            "도움말",//"Korean"
            "Ajuda",//"Portuguese (Brazil)"
            "Ajuda",//"Portuguese (Portugal)"
            "Ayuda",//"Spanish (Mexico)"
            "Ayuda",//"Spanish (Spain)")
    };
    /**
     * Pairs with offLabel at the same index. Spanish (Spain) [11] uses "Sí", matching offLabel[11]
     * "No", while the other Latin-script languages keep "On".
     */
    String[] onLabel = {
            "On",//"On"
            "On",//"French"
            "On",//"French (Canada)"
            "Ein",//"German"
            "चालू",//"Hindi"
            "On",//"Italian"
            "オン",//"Japanese"
            "켬",//"Korean"
            "On",//"Portuguese (Brazil)"
            "On",//"Portuguese (Portugal)"
            "On",//"Spanish (Mexico)"
            "Sí",//"Spanish (Spain)")
    };
    /**
     * Counterpart of onLabel. Spanish (Spain) [11] is "No", which is the same text as noLabel[11].
     */
    String[] offLabel = {
            "Off",//"Off"
            "Off",//"French"
            "Off",//"French (Canada)"
            "Aus",//"German"
            "बंद",//"Hindi"
            "Off",//"Italian"
            "オフ",//"Japanese"
            "끔",//"Korean"
            "Off",//"Portuguese (Brazil)"
            "Off",//"Portuguese (Portugal)"
            "Off",//"Spanish (Mexico)"
            "No",//"Spanish (Spain)")
    };
    /**
     * One entry per language, in the table order.
     */
    String[] startGameLabel = {
            "Start Game",//"Start Game"
            "Commencer la partie",//"French"
            "Commencer le jeu",//"French (Canada)"
            "Spiel starten",//"German"
            "खेल शुरू करें",//"Hindi"
            "Inizia partita",//"Italian"
            "ゲームを開始",//"Japanese"
            "게임 시작",//"Korean"
            "Começar Jogo",//"Portuguese (Brazil)"
            "Iniciar jogo",//"Portuguese (Portugal)"
            "Comenzar juego",//"Spanish (Mexico)"
            "Comenzar partida",//"Spanish (Spain)")
    };
    /**
     * The bare word form. The multi-line version with the value is goalPointsTemplate.
     */
    String[] goalLabel = {
            "Goal",//"Goal"
            "Objectif",//"French"
            "Objectif",//"French (Canada)"
            "Ziel",//"German"
            "लक्ष्य",//"Hindi"
            "Obiettivo",//"Italian"
            "ゴール",//"Japanese"
            "목표",//"Korean"
            "Objetivo",//"Portuguese (Brazil)"
            "Objetivo",//"Portuguese (Portugal)"
            "Objetivo",//"Spanish (Mexico)"
            "Objetivo",//"Spanish (Spain)")
    };
    /**
     * One entry per language. Japanese [6] is a verb form, so its sense differs slightly from the
     * noun "Bet".
     */
    String[] betLabel = {
            "Bet",//"Bet"
            "Mise",//"French"
            "Pari",//"French (Canada)"
            "Wette",//"German"
            "शर्त",//"Hindi"
            "Punta",//"Italian"
            "賭ける",//"Japanese"
            "베팅",//"Korean"
            "Apostar",//"Portuguese (Brazil)"
            "Apostar",//"Portuguese (Portugal)"
            "Apostar",//"Spanish (Mexico)"
            "Apuesta",//"Spanish (Spain)")
    };
    /**
     * Japanese [6] ends in a full-width colon "：" and no other entry has a colon.
     */
    String[] timeLeftLabel = {
            "Time Left",//"Time Left"
            "Temps restant",//"French"
            "Temps restant",//"French (Canada)"
            "Verbleibende Zeit",//"German"
            "बाकी समय",//"Hindi"
            "Tempo rimasto",//"Italian"
            "残り時間：",//"Japanese"
            "남은 시간",//"Korean"
            "Tempo Restante",//"Portuguese (Brazil)"
            "Tempo restante",//"Portuguese (Portugal)"
            "Tiempo restante",//"Spanish (Mexico)"
            "Tiempo restante",//"Spanish (Spain)")
    };
    /**
     * German [3] "Zurück" is also backLabel[3]. Italian [5] is abbreviated, matching nextLabel[5]
     * "Succ.".
     */
    String[] prevLabel = {
            "Prev",//"Prev"
            "Précédent",//"French"
            "Préc",//"French (Canada)"
            "Zurück",//"German"
            "पिछला",//"Hindi"
            "Prec.",//"Italian"
            "前へ",//"Japanese"
            "이전",//"Korean"
            "Anterior",//"Portuguese (Brazil)"
            "Anterior",//"Portuguese (Portugal)"
            "Anterior",//"Spanish (Mexico)"
            "Anterior",//"Spanish (Spain)")
    };
    /**
     * German [3] "Weiter" is also continueLabel[3], so "next" and "continue" read the same in
     * German.
     */
    String[] nextLabel = {
            "Next",//"Next"
            "Suivant",//"French"
            "Suivant",//"French (Canada)"
            "Weiter",//"German"
            "अगला",//"Hindi"
            "Succ.",//"Italian"
            "次へ",//"Japanese"
            "다음",//"Korean"
            "Próximo",//"Portuguese (Brazil)"
            "Seguinte",//"Portuguese (Portugal)"
            "Siguiente",//"Spanish (Mexico)"
            "Siguiente",//"Spanish (Spain)")
    };
    String[] loadingLabel = {
            "Loading...",//"Loading..."
            "Chargement...",//"French"
            "Chargement...",//"French (Canada)"
            "Wird geladen\u00a0...",//"German"
            "लोड हो रहा है...",//"Hindi"
            "Caricamento...",//"Italian"
            "読み込み中...",//"Japanese"
            "로드 중...",//"Korean"
            "Carregando...",//"Portuguese (Brazil)"
            "A carregar...",//"Portuguese (Portugal)"
            "Cargando...",//"Spanish (Mexico)"
            "Cargando...",//"Spanish (Spain)")
    };
    /**
     * Matches exitGameLabel in every slot except German [3], where this is "Verlassen" and that is
     * "Beenden".
     */
    String[] exitLabel = {
            "Exit",//"Exit"
            "Quitter",//"French"
            "Quitter",//"French (Canada)"
            "Verlassen",//"German"
            "बाहर",//"Hindi"
            "Esci",//"Italian"
            "終了",//"Japanese"
            "나가기",//"Korean"
            "Sair",//"Portuguese (Brazil)"
            "Sair",//"Portuguese (Portugal)"
            "Salir",//"Spanish (Mexico)"
            "Salir",//"Spanish (Spain)")
    };
    /**
     * French [1] "Poursuivre" also appears in resumeLabel[1], and Korean [7] "계속하기" also appears
     * in resumeLabel[7].
     */
    String[] continueLabel = {
            "Continue",//"Continue"
            "Poursuivre",//"French"
            "Continuer",//"French (Canada)"
            "Weiter",//"German"
            "जारी रखें",//"Hindi"
            "Continua",//"Italian"
            "続ける",//"Japanese"
            "계속하기",//"Korean"
            "Continuar",//"Portuguese (Brazil)"
            "Continuar",//"Portuguese (Portugal)"
            "Continuar",//"Spanish (Mexico)"
            "Continuar",//"Spanish (Spain)")
    };
    /**
     * First of three period names, along with weekLabel and allTimeLabel. Keep the same language
     * order in all three.
     */
    String[] todayLabel = {
            "Today",//"Today"
            "Aujourd'hui",//"French"
            "Aujourd'hui",//"French (Canada)"
            "Heute",//"German"
            "आज",//"Hindi"
            "Oggi",//"Italian"
            "今日",//"Japanese"
            "오늘",//"Korean"
            "Hoje",//"Portuguese (Brazil)"
            "Hoje",//"Portuguese (Portugal)"
            "Hoy",//"Spanish (Mexico)"
            "Hoy",//"Spanish (Spain)")
    };
    /**
     * Second of the period names. Korean [7] "주간" is an adjective-like form, while the others are
     * plain nouns.
     */
    String[] weekLabel = {
            "Week",//"Week"
            "Semaine",//"French"
            "Semaine",//"French (Canada)"
            "Woche",//"German"
            "सप्ताह",//"Hindi"
            "Settimana",//"Italian"
            "週",//"Japanese"
            "주간",//"Korean"
            "Semana",//"Portuguese (Brazil)"
            "Semana",//"Portuguese (Portugal)"
            "Semana",//"Spanish (Mexico)"
            "Semana",//"Spanish (Spain)")
    };
    /**
     * Third of the period names. Wording varies widely, from "通算" at [6] to "Siempre" at [11].
     */
    String[] allTimeLabel = {
            "All Time",//"All Time"
            "Tous les temps",//"French"
            "Tout le temps",//"French (Canada)"
            "Allzeit",//"German"
            "सभी समय",//"Hindi"
            "Tutti i tempi",//"Italian"
            "通算",//"Japanese"
            "전체",//"Korean"
            "O tempo todo",//"Portuguese (Brazil)"
            "De sempre",//"Portuguese (Portugal)"
            "Todo el tiempo",//"Spanish (Mexico)"
            "Siempre",//"Spanish (Spain)")
    };
    /**
     * Upper case in the Latin-script languages, like drawLabel and loseLabel. Japanese [6] "勝利" is
     * the same text as gameWinLossStatLabels[6][1].
     */
    String[] winLabel = {
            "WIN",//"WIN"
            "VICTOIRE",//"French"
            "VICTOIRE",//"French (Canada)"
            "SIEG",//"German"
            "जीतें",//"Hindi"
            "VINCITA",//"Italian"
            "勝利",//"Japanese"
            "승리",//"Korean"
            "GANHOU",//"Portuguese (Brazil)"
            "GANHASTE",//"Portuguese (Portugal)"
            "VICTORIA",//"Spanish (Mexico)"
            "VICTORIA",//"Spanish (Spain)")
    };
    /**
     * Upper case like winLabel and loseLabel. German [3] "UNENTSCHIEDEN" is 13 characters long,
     * the longest of the three results.
     */
    String[] drawLabel = {
            "DRAW",//"DRAW"
            "NUL",//"French"
            "ÉGALITÉ",//"French (Canada)"
            "UNENTSCHIEDEN",//"German"
            "ड्रॉ",//"Hindi"
            "PAREGGIO",//"Italian"
            "引き分け",//"Japanese"
            "무승부",//"Korean"
            "EMPATE",//"Portuguese (Brazil)"
            "EMPATE",//"Portuguese (Portugal)"
            "EMPATE",//"Spanish (Mexico)"
            "EMPATE",//"Spanish (Spain)")
    };
    /**
     * English [0] is two words while most languages use one. Hindi [4] ends with "!", unlike
     * winLabel and drawLabel.
     */
    String[] loseLabel = {
            "YOU LOSE",//"YOU LOSE"
            "DÉFAITE",//"French"
            "VOUS AVEZ PERDU",//"French (Canada)"
            "DU VERLIERST",//"German"
            "आप हार गए!",//"Hindi"
            "PERDITA",//"Italian"
            "負けました",//"Japanese"
            "패배",//"Korean"
            "VOCÊ PERDEU",//"Portuguese (Brazil)"
            "PERDESTE",//"Portuguese (Portugal)"
            "PERDISTE",//"Spanish (Mexico)"
            "DERROTA",//"Spanish (Spain)")
    };
    /**
     * One entry per language. Japanese [6] is an idiomatic phrase rather than a literal
     * translation.
     */
    String[] consolationPrizeLabel = {
            "Consolation Prize",//"Consolation Prize"
            "Prix de consolation",//"French"
            "Prix de consolation",//"French (Canada)"
            "Trostpreis",//"German"
            "सांत्वना पुरस्कार",//"Hindi"
            "Premio di consolazione",//"Italian"
            "がんばったで賞",//"Japanese"
            "위로상",//"Korean"
            "Prêmio de Consolação",//"Portuguese (Brazil)"
            "Prémio de consolação",//"Portuguese (Portugal)"
            "Premio consuelo",//"Spanish (Mexico)"
            "Premio de consolación",//"Spanish (Spain)")
    };
    /**
     * One entry per language, in the table order.
     */
    String[] playAgainLabel = {
            "Play Again",//"Play Again"
            "Jouer à nouveau",//"French"
            "Rejouer",//"French (Canada)"
            "Noch einmal spielen",//"German"
            "दुबारा खेलें",//"Hindi"
            "Gioca di nuovo",//"Italian"
            "もう一度プレイする",//"Japanese"
            "다시 플레이",//"Korean"
            "Jogar Novamente",//"Portuguese (Brazil)"
            "Voltar a jogar",//"Portuguese (Portugal)"
            "Jugar de nuevo",//"Spanish (Mexico)"
            "Volver a jugar",//"Spanish (Spain)")
    };
    /**
     * One entry per language, in the table order.
     */
    String[] yourScoresLabel = {
            "Your scores",//"Your scores"
            "Vos résultats",//"French"
            "Vos scores",//"French (Canada)"
            "Deine Punktzahlen",//"German"
            "आपके अंक",//"Hindi"
            "I tuoi punteggi",//"Italian"
            "あなたの得点",//"Japanese"
            "내 점수",//"Korean"
            "Suas pontuações",//"Portuguese (Brazil)"
            "As tuas pontuações",//"Portuguese (Portugal)"
            "Tus puntuaciones",//"Spanish (Mexico)"
            "Tus puntuaciones",//"Spanish (Spain)")
    };
    /**
     * One entry per language. It sits next to rankingNoticeMessage, which warns that the position
     * can still change.
     */
    String[] currentPositionLabel = {
            "Current position",//"Current position"
            "Position actuelle",//"French"
            "Position actuelle",//"French (Canada)"
            "Aktuelle Position",//"German"
            "वर्तमान स्थान",//"Hindi"
            "Posizione attuale",//"Italian"
            "現在のポジション",//"Japanese"
            "현재 순위",//"Korean"
            "Posição atual",//"Portuguese (Brazil)"
            "Posição atual",//"Portuguese (Portugal)"
            "Posición actual",//"Spanish (Mexico)"
            "Posición actual",//"Spanish (Spain)")
    };
    /**
     * Most entries break onto two lines with \n. Japanese [6] and Korean [7] carry no line break,
     * so they stay on one line.
     */
    String[] rankingNoticeMessage = {
        "Ranking can be changed\nbefore the end of the tournament",//"Ranking can be changed\nbefore the end of the tournament"
        "Le classement peut être\nmodifié avant la fin du tournoi", //"French"
        "Le classement peut\nchanger avant la fin du tournoi", //"French (Canada)"
        "Der Rang kann sich\nbis zum Turnierende ändern.",//"German"
        "टूर्नामेंट खत्म होने से\nपहले रैंकिंग बदल सकती है",//"Hindi"
        "La classifica può\ncambiare fino alla fine del torneo",//"Italian"
        "ランキングはトーナメント終了前に変更される場合があります",//"Japanese"
        "토너먼트 종료 전에 순위가 변경될 수 있습니다",//"Korean"
        "A classificação pode ser\nalterada antes do fim do torneio",//"Portuguese (Brazil)"
        "A classificação pode ser\nalterada antes do fim do torneio",//"Portuguese (Portugal)"
        "Se puede cambiar la clasificación\nantes del final del torneo",//"Spanish (Mexico)"
        "La clasificación se puede\ncambiar antes de que el torneo termine",//"Spanish (Spain)")
    };
    /**
     * The negative form of bonusReadyMessage. Hindi [4] ends in the danda "।", while the other
     * entries have no final mark.
     */
    String[] bonusNotReadyMessage = {
        "Bonus is not ready",//"Bonus is not ready"
        "Le bonus n'est pas prêt", //"French"
        "Le bonus n'est pas prêt", //"French (Canada)"
        "Bonus ist nicht bereit",//"German"
        "बॉनस तैयार नहीं है।",//"Hindi"
        "Il bonus non è pronto",//"Italian"
        "ボーナスの準備ができていません",//"Japanese"
        "보너스가 준비되지 않았습니다",//"Korean"
        "O bônus não está pronto",//"Portuguese (Brazil)"
        "O bónus não está pronto",//"Portuguese (Portugal)"
        "La bonificación no está lista",//"Spanish (Mexico)"
        "La bonificación no está lista",//"Spanish (Spain)")
    };
    /**
     * One entry per language, in the table order.
     */
    String[] selectCellBonusHint = {
        "Select cell to get extra bonus",//"Select cell to get extra bonus"
        "Sélectionnez une cellule pour obtenir un bonus supplémentaire", //"French"
        "Sélectionnez la cellule pour recevoir un bonus supplémentaire", //"French (Canada)"
        "Zelle auswählen, um Extra-Bonus zu erhalten",//"German"
        "अतिरिक्त बॉनस के लिए सेल चुनें",//"Hindi"
        "Seleziona cella per ottenere bonus extra",//"Italian"
        "追加ボーナスをゲットするにはセルを選択してください",//"Japanese"
        "셀을 선택하여 추가 보너스 받기",//"Korean"
        "Selecionar célula para obter bônus extra",//"Portuguese (Brazil)"
        "Escolher célula para receber um bónus extra",//"Portuguese (Portugal)"
        "Selecciona la celda para obtener bonificaciones adicionales",//"Spanish (Mexico)"
        "Seleccionar celda para obtener una bonificación adicional",//"Spanish (Spain)")
    };
    /**
     * Upper case in the Latin-script languages. Hindi [4], Japanese [6] and Korean [7] have no
     * case.
     */
    String[] giftFieldLabel = {
        "GIFT FIELD",//"GIFT FIELD"
        "CHAMP DE CADEAU", //"French"
        "CHAMP CADEAU", //"French (Canada)"
        "GESCHENKFELD",//"German"
        "उपहार क्षेत्र",//"Hindi"
        "CAMPO REGALI",//"Italian"
        "ギフトフィールド",//"Japanese"
        "선물 필드",//"Korean"
        "CAMPO DE PRESENTE",//"Portuguese (Brazil)"
        "CAMPO DO PRESENTE",//"Portuguese (Portugal)"
        "CAMPO DE OBSEQUIO",//"Spanish (Mexico)"
        "CAMPO DE REGALO",//"Spanish (Spain)")
    };
    /**
     * Leads a value: English ends on "for". Japanese [6] ends in ":" and Korean [7] omits the
     * "for" part.
     */
    String[] playNowForLabel = {
        "Play now for",//"Play now for"
        "Jouer maintenant pour",//"French"
        "Jouez maintenant pour",//"French (Canada)"
        "Jetzt spielen für",//"German"
        "के लिए अभी खेलें",//"Hindi"
        "Gioca ora per",//"Italian"
        "次の料金で今すぐプレイ:",//"Japanese"
        "지금 플레이",//"Korean"
        "Jogue agora por",//"Portuguese (Brazil)"
        "Jogar agora por",//"Portuguese (Portugal)"
        "Jugar ahora por",//"Spanish (Mexico)"
        "Jugar ahora por",//"Spanish (Spain)")
    };
    /**
     * The free form of the reset. resetTimerChipsMessage covers the case where chips are needed.
     */
    String[] resetTimerFreeLabel = {
        "Reset timer for free",//"Reset timer for free"
        "Réinitialiser la minuterie gratuitement", //"French"
        "Réinitialiser le minuteur gratuitement", //"French (Canada)"
        "Timer kostenlos zurücksetzen",//"German"
        "निःशुल्क टाइमर दुबारा सेट करें",//"Hindi"
        "Azzera timer gratuitamente",//"Italian"
        "無料でタイマーをリセット",//"Japanese"
        "무료로 타이머 재설정",//"Korean"
        "Reinicie o cronômetro gratuitamente",//"Portuguese (Brazil)"
        "Repor o contador gratuitamente",//"Portuguese (Portugal)"
        "Restablece el temporizador gratis",//"Spanish (Mexico)"
        "Reiniciar temporizador gratis",//"Spanish (Spain)")
    };
    /**
     * One entry per language. The full stop at the end of Spanish (Spain) [11] is not present in
     * the other entries.
     */
    String[] noVideoLoadedMessage = {
        "No video loaded. Please, try after few seconds",//"No video loaded. Please, try after few seconds"
        "Aucune vidéo chargée. Veuillez attendre quelques secondes", //"French"
        "Aucune vidéo chargée. Veuillez réessayer dans quelques secondes", //"French (Canada)"
        "Kein Video geladen. Bitte warte einige Sekunden.",//"German"
        "कोई वीडियो लोड नहीं है। कृपया, कुछ सेकेंड के बाद प्रयास करें",//"Hindi"
        "Nessun video caricato. Riprova dopo qualche secondo",//"Italian"
        "動画が読み込まれていません。数秒後にお試しください",//"Japanese"
        "로드한 동영상이 없습니다. 잠시 후에 시도하세요",//"Korean"
        "Nenhum vídeo carregado. Tente após alguns segundos",//"Portuguese (Brazil)"
        "Não há nenhum vídeo carregado. Por favor, tente novamente depois de alguns segundos",//"Portuguese (Portugal)"
        "No hay vídeo cargado. Intenta después de unos segundos",//"Spanish (Mexico)"
        "No se cargó el vídeo. Inténtalo en unos momentos.",//"Spanish (Spain)")
    };
    /**
     * One entry per language, in the table order.
     */
    String[] playerInfoLabel = {
        "Player Info",//"Player Info"
        "Informations de joueur", //"French"
        "Infos du joueur", //"French (Canada)"
        "Spielerinfo",//"German"
        "खिलाड़ी की जानकारी",//"Hindi"
        "Dati del giocatore",//"Italian"
        "プレイヤー情報",//"Japanese"
        "플레이어 정보",//"Korean"
        "Informações do Jogador",//"Portuguese (Brazil)"
        "Informação do jogador",//"Portuguese (Portugal)"
        "Información del jugador",//"Spanish (Mexico)"
        "Información del jugador",//"Spanish (Spain)")
    };
    /**
     * Single-word form. The longer form with "name" is changeNameLabel.
     */
    String[] changeLabel = {
        "Change",//"Change"
        "Changer", //"French"
        "Changer", //"French (Canada)"
        "Ändern",//"German"
        "बदलें",//"Hindi"
        "Cambia",//"Italian"
        "変更",//"Japanese"
        "변경",//"Korean"
        "Alterar",//"Portuguese (Brazil)"
        "Alterar",//"Portuguese (Portugal)"
        "Cambiar",//"Spanish (Mexico)"
        "Cambiar",//"Spanish (Spain)")
    };
    /**
     * The outer index is the language and the inner index is the statistic: 0 total games, 1 best
     * result, 2 best round. For example totalGamesStatLabels[3][1] is "Bestes Ergebnis".
     */
    String[][] totalGamesStatLabels = {
        {
            "Total Games",//"Total Games"
            "Best Result",//"Best Result"
            "Best Round",//"Best Round"
        }, {
            "Total de jeux", //"French"
            "Meilleur résultat", //"French"
            "Meilleure tour", //"French"
        }, {
            "Parties totales", //"French (Canada)"
            "Meilleur résultat", //"French (Canada)"
            "Meilleure manche", //"French (Canada)"
        }, {
            "Spiele gesamt", // German
            "Bestes Ergebnis", // German
            "Beste Runde", // German
        }, {
            "कुल खेल",//Hindi
            "सर्वोत्तम परिणाम",//Hindi
            "सर्वोत्तम पारी",//Hindi
        }, {
            "Totale partite", // Italian
            "Miglior risultato", // Italian
            "Miglior turno", // Italian
        }, {
            "全ゲーム",     //Japanese
            "最高得点",     //Japanese
            "最高ラウンド", //Japanese
        }, {
            "총 게임",  //Korean
            "최고 결과",  //Korean
            "최고 라운드",  //Korean
        }, {
            "Total de Jogos", // Portugues (Brazil)
            "Melhor Resultado", // Portugues (Brazil)
            "Melhor Rodada", // Portugues (Brazil)
        }, {
            "Jogos totais", // Portugues (Potugal)
            "Melhor resultado", // Portugues (Potugal)
            "Melhor ronda", // Portugues (Potugal)
        }, {
            "Juegos totales", // Spanish (Mexico)
            "Mejor resultado", // Spanish (Mexico)
            "Mejor ronda", // Spanish (Mexico)
        }, {
            "Partidas totales", // Spanish (Spain)
            "Mejor resultado", // Spanish (Spain)
            "Mejor ronda", // Spanish (Spain)
        },
    };
    /**
     * Four columns per language: 0 games, 1 wins, 2 losses, 3 win percentage. The percentage
     * column puts "%" first in every language, such as "% Victoires" at [1][3].
     */
    String[][] gameWinLossStatLabels = {
        {
            "Games",//"Games"
            "Wins", //"Wins"
            "Loses", //"Loses"
            "% Wins",
        }, {
            "Parties",//French
            "Victoires",//French
            "Défaites",//French
            "% Victoires",
        }, {
            "Parties",//French (Canada)
            "Victoires",//French (Canada)
            "Défaites",//French (Canada)
            "% Victoires",
        }, {
            "Spiele",// German
            "Gewonnen",// German
            "Verloren",// German
            "% Gewonnen",// German
        }, {
            "खेल",// Hindi
            "जीत",// Hindi
            "हार",// Hindi
            "% जीत",// Hindi
        }, {
            "Partite",// Italian
            "Vinte",// Italian
            "Perse",// Italian
            "% Vinte",// Italian
        }, {
            "ゲーム",     //Japanese
            "勝利",     //Japanese
            "敗北", //Japanese
            "% 勝利",  //Japanese
        }, {
            "게임",  //Korean
            "승리",  //Korean
            "패배",  //Korean
            "% 승리",  //Korean
        }, {
            "Jogos", // Portugues (Brazil)
            "Vitórias", // Portugues (Brazil)
            "Derrotas", // Portugues (Brazil)
            "% Vitórias", // Portugues (Brazil)
        }, {
            "Jogos", // Portugues (Potugal)
            "Vitórias", // Portugues (Potugal)
            "Derrota", // Portugues (Potugal)
            "% Vitórias", // Portugues (Potugal)
        }, {
            "Juegos", // Spanish (Mexico)
            "Victorias", // Spanish (Mexico)
            "Pérdidas", // Spanish (Mexico)
            "% Victorias", // Spanish (Mexico)
        }, {
            "Partidas", // Spanish (Spain)
            "Victorias", // Spanish (Spain)
            "Derrotas", // Spanish (Spain)
            "% Victorias", // Spanish (Spain)
        },
    };
    /**
     * Four columns per language: 0 first places, 1 second places, 2 third places, 3 games. Column
     * 3 holds the same text as gameWinLossStatLabels column 0 in most languages.
     */
    String[][] placesStatLabels = {
        {
            "1st Places",//"1st Places"
            "2nd Places", //"2nd Places"
            "3rd Places", //"3rd Places"
            "Games",
        }, {
            "1ère places",//French
            "2ème places",//French
            "3ème places",//French
            "Jeux",
        }, {
            "1e places",//French (Canada)
            "2e places",//French (Canada)
            "3e places",//French (Canada)
            "Parties",
        }, {
            "1. Plätze",// German
            "2. Plätze",// German
            "3. Plätze",// German
            "Spiele",// German
        }, {
            "पहला स्थान",// Hindi
            "दूसरा स्थान",// Hindi
            "तीसरा स्थान",// Hindi
            "खेल",// Hindi
        }, {
            "1º posto",// Italian
            "2º posto",// Italian
            "3º posto",// Italian
            "Partite",// Italian
        }, {
            "１位", // Japanese
            "２位", // Japanese
            "３位", // Japanese
            "ゲーム", // Japanese
        }, {
            "1위", // Korean
            "2위", // Korean
            "3위", // Korean
            "게임", // Korean
        }, {
            "1 Lugares", // Portugues (Brazil)
            "2 Lugares", // Portugues (Brazil)
            "3 Lugares", // Portugues (Brazil)
            "Jogos", // Portugues (Brazil)
        }, {
            "1.ºs lugares", // Portugues (Potugal)
            "2.ºs lugares", // Portugues (Potugal)
            "3.ºs lugares", // Portugues (Potugal)
            "Jogos", // Portugues (Potugal)
        }, {
            "1° lugares", // Spanish (Mexico)
            "2° lugares", // Spanish (Mexico)
            "3° lugares", // Spanish (Mexico)
            "Juegos", // Spanish (Mexico)
        }, {
            "1er puesto", // Spanish (Spain)
            "2º puesto", // Spanish (Spain)
            "3er puesto", // Spanish (Spain)
            "Partidas", // Spanish (Spain)
        },
    };
    /**
     * The outer index is the language and the inner index is the reward type: 0 chips, 1 add
     * rolls, 2 promo. For example rewardTypeLabels[9][1] is "Adicionar lançamentos".
     */
    String[][] rewardTypeLabels = {
        {
            "Chips",//"Chips"
            "Add Rolls",//"Add Rolls"
            "Promo",//"Promo"
        }, {
            "Jetons",//French
            "Ajouter des lancés",//French
            "Promo",//French
        }, {
            "Jetons",//French (Canada)
            "Ajouter des lancers",//French (Canada)
            "Promo",//French (Canada)
        }, {
            "Chips",// German
            "Extra-Würfe",// German
            "Promo",// German
        }, {
            "चिप्",// Hindi
            "चिप्",// Hindi
            "चिप्",// Hindi
        }, {
            "Chip",// Italian
            "Aggiungi tiri",// Italian
            "Promozioni",// Italian
        }, {
            "チップ", // Japanese
            "ロール追加", // Japanese
            "プロモーション", // Japanese
        }, {
            "칩", // Korean
            "굴리기 추가", // Korean
            "프로모션", // Korean
        }, {
            "Fichas", // Portugues (Brazil)
            "Rodadas Adicionais", // Portugues (Brazil)
            "Promo", // Portugues (Brazil)
        }, {
            "Fichas", // Portugues (Potugal)
            "Adicionar lançamentos", // Portugues (Potugal)
            "Promoção", // Portugues (Potugal)
        }, {
            "Fichas", // Spanish (Mexico)
            "Tiradas adicionales", // Spanish (Mexico)
            "Promo", // Spanish (Mexico)
        }, {
            "Fichas", // Spanish (Spain)
            "Tiradas", // Spanish (Spain)
            "Promoción", // Spanish (Spain)
        },
    };
    /**
     * Prompt for the promo code entry. Hindi [4] ends with the danda "।".
     */
    String[] enterPromoCodeLabel = {
        "Enter promo code",//"Enter promo code"
        "Saisissez un code de promotion",//"French"
        "Saisissez le code promo",//"French (Canada)"
        "Promo-Code eingeben",//"German"
        "प्रॉमो कोड दर्ज करें।",//"Hindi"
        "Inserisci codice promozionale",//"Italian"
        "プロモーションコードを入力",//"Japanese"
        "프로모션 코드 입력",//"Korean"
        "Inserir código promocional",//"Portuguese (Brazil)"
        "Introduzir código promocional",//"Portuguese (Portugal)"
        "Ingresar código de promoción",//"Spanish (Mexico)"
        "Introducir código promocional",//"Spanish (Spain)")
    };
    /**
     * Lower case in most languages, so it reads as a phrase inside a sentence. German [3] and
     * Spanish (Mexico) [10] start with a capital.
     */
    String[] promoCodeLabel = {
        "promo code",//"promo code"
        "code de promotion",//"French"
        "code promo",//"French (Canada)"
        "Promo-Code",//"German"
        "प्रोमो कोड",//"Hindi"
        "codice promozionale",//"Italian"
        "プロモーションコード",//"Japanese"
        "프로모션 코드",//"Korean"
        "código promocional",//"Portuguese (Brazil)"
        "código promocional",//"Portuguese (Portugal)"
        "Código de promoción",//"Spanish (Mexico)"
        "código promocional",//"Spanish (Spain)")
    };
    String[] lookingForOpponentMessage = {
        "Looking for opponent...",//"Looking for opponent..."
        "Recherche d'un adversaire...", //"French"
        "Recherche d'un adversaire...", //"French (Canada)"
        "Gegner wird gesucht\u00a0...",//"German"
        "प्रतिद्वंद्वी की खोज हो रही है...",//"Hindi"
        "Ricerca di un avversario...",//"Italian"
        "対戦相手を探しています...",//"Japanese"
        "상대를 찾는 중...",//"Korean"
        "Procurando oponente...",//"Portuguese (Brazil)"
        "À procura do adversário...",//"Portuguese (Portugal)"
        "Buscando oponente...",//"Spanish (Mexico)"
        "Buscando oponente...",//"Spanish (Spain)")
    };
    String[] waitingForOpponentMessage = {
        "Waiting for opponent...",//"Waiting for opponent..."
        "En attente de l'adversaire...", //"French"
        "En attente d'un adversaire...", //"French (Canada)"
        "Warte auf Gegner\u00a0...",//"German"
        "प्रतिद्वंद्वी की प्रतीक्षा हो रही है...",//"Hindi"
        "In attesa di un avversario...",//"Italian"
        "対戦相手を待っています...",//"Japanese"
        "상대를 기다리는 중...",//"Korean"
        "Aguardando oponente...",//"Portuguese (Brazil)"
        "À espera do adversário...",//"Portuguese (Portugal)"
        "Esperando oponente...",//"Spanish (Mexico)"
        "Esperando oponente...",//"Spanish (Spain)")
    };
    /**
     * One entry per language, in the table order.
     */
    String[] contactUsLabel = {
            "Contact Us",//"Contact Us"
            "Contactez-nous",//"French"
            "Contactez-nous",//"French (Canada)"
            "Uns kontaktieren",//"German"
            "हमसे संपर्क करें",//"Hindi"
            "Contatti",//"Italian"
            "お問い合わせ",//"Japanese"
            "연락처",//"Korean"
            "Fale Conosco",//"Portuguese (Brazil)"
            "Contacte-nos",//"Portuguese (Portugal)"
            "Contactarnos",//"Spanish (Mexico)"
            "Contacto",//"Spanish (Spain)")
    };
    /**
     * English and several others write the ad word in capitals ("ADS", "ANNUNCI"). Spanish (Spain)
     * [11] does not.
     */
    String[] removeAdsLabel = {
            "Remove ADS",//"Remove ADS"
            "Retirer les publicités",//"French"
            "Supprimer les PUBS",//"French (Canada)"
            "WERBUNG entfernen",//"German"
            "विज्ञापन हटाएं",//"Hindi"
            "Elimina ANNUNCI",//"Italian"
            "広告表示を停止する",//"Japanese"
            "광고 제거",//"Korean"
            "Remover ANÚNCIOS",//"Portuguese (Brazil)"
            "Remover ANÚNCIOS",//"Portuguese (Portugal)"
            "Quitar ANUNCIOS",//"Spanish (Mexico)"
            "Eliminar publicidad",//"Spanish (Spain)")
    };
    /**
     * One entry per language, in the table order.
     */
    String[] restorePurchasesLabel = {
            "Restore purchases",//"Restore purchases"
            "Restaurer les achats",//"French"
            "Restaurer les achats",//"French (Canada)"
            "Käufe wiederherstellen",//"German"
            "खरीद रिस्टोर करें",//"Hindi"
            "Ripristina acquisti",//"Italian"
            "購入を復元",//"Japanese"
            "구매 복원",//"Korean"
            "Restaurar compras",//"Portuguese (Brazil)"
            "Recuperar compras",//"Portuguese (Portugal)"
            "Restaurar compras",//"Spanish (Mexico)"
            "Restablecer compras",//"Spanish (Spain)")
    };
    /**
     * French [1] and French (Canada) [2] share the English spelling.
     */
    String[] notificationLabel = {
            "Notification",//"Notification"
            "Notification",//"French"
            "Notification",//"French (Canada)"
            "Benachrichtigung",//"German"
            "अधिसूचना",//"Hindi"
            "Notifica",//"Italian"
            "通知",//"Japanese"
            "알림",//"Korean"
            "Notificação",//"Portuguese (Brazil)"
            "Notificação",//"Portuguese (Portugal)"
            "Notificación",//"Spanish (Mexico)"
            "Notificación",//"Spanish (Spain)")
    };
    /**
     * One entry per language. Spanish [10] and [11] share "Ajustes".
     */
    String[] settingsLabel = {
            "Settings",//"Settings"
            "Paramètres",//"French"
            "Paramètres",//"French (Canada)"
            "Einstellungen",//"German"
            "सेटिंग्स",//"Hindi"
            "Impostazioni",//"Italian"
            "設定",//"Japanese"
            "설정",//"Korean"
            "Configurações",//"Portuguese (Brazil)"
            "Definições",//"Portuguese (Portugal)"
            "Ajustes",//"Spanish (Mexico)"
            "Ajustes",//"Spanish (Spain)")
    };
    /**
     * Every entry ends in a colon. French [1] puts a plain space before it and French (Canada) [2]
     * a no-break space.
     */
    String[] yourRewardLabel = {
            "Your reward:",//"Your reward:"
            "Votre récompense :",//"French"
            "Votre récompense\u00a0:",//"French (Canada)"
            "Deine Belohnung:",//"German"
            "आपका रिवार्ड:",//"Hindi"
            "La tua ricompensa:",//"Italian"
            "報酬:",//"Japanese"
            "내 보상:",//"Korean"
            "Sua recompensa:",//"Portuguese (Brazil)"
            "A sua recompensa:",//"Portuguese (Portugal)"
            "Tu recompensa:",//"Spanish (Mexico)"
            "Tu recompensa:",//"Spanish (Spain)")
    };
    /**
     * One entry per language, in the table order.
     */
    String[] claimLabel = {
            "Claim",//"Claim"
            "Réclamation",//"French"
            "Récupérer",//"French (Canada)"
            "Einlösen",//"German"
            "दावा करें",//"Hindi"
            "Riscuoti",//"Italian"
            "受け取る",//"Japanese"
            "받기",//"Korean"
            "Reivindicar",//"Portuguese (Brazil)"
            "Reclamar",//"Portuguese (Portugal)"
            "Reclamar",//"Spanish (Mexico)"
            "Reclamar",//"Spanish (Spain)")
    };
    /**
     * One entry per language. French (Canada) [2] uses the plural.
     */
    String[] shareResultLabel = {
            "Share Result",//"Share Result"
            "Partager le résultat",//"French"
            "Partager les résultats",//"French (Canada)"
            "Ergebnis teilen",//"German"
            "परिणाम साझा करें",//"Hindi"
            "Condividi il risultato",//"Italian"
            "結果を共有",//"Japanese"
            "결과 공유",//"Korean"
            "Compartilhar resultado",//"Portuguese (Brazil)"
            "Partilhar resultado",//"Portuguese (Portugal)"
            "Compartir resultado",//"Spanish (Mexico)"
            "Compartir resultado",//"Spanish (Spain)")
    };
    /**
     * The state shown once an item is chosen, paired with tapToSelectLabel for items not chosen.
     * French [1] is an infinitive, not a past participle.
     */
    String[] selectedLabel = {
            "Selected",//"Selected"
            "Sélectionner",//"French"
            "Sélectionné",//"French (Canada)"
            "Ausgewählt",//"German"
            "चयनित",//"Hindi"
            "Selezionato",//"Italian"
            "選択済み",//"Japanese"
            "선택됨",//"Korean"
            "Selecionado",//"Portuguese (Brazil)"
            "Escolhido",//"Portuguese (Portugal)"
            "Seleccionado",//"Spanish (Mexico)"
            "Seleccionado",//"Spanish (Spain)")
    };
    /**
     * Counterpart of selectedLabel at the same index.
     */
    String[] tapToSelectLabel = {
            "Tap to select",//"Tap to select"
            "Touchez pour sélectionner",//"French"
            "Touchez pour sélectionner",//"French (Canada)"
            "Zur Auswahl antippen",//"German"
            "चुनने के लिए टैप करें",//"Hindi"
            "Tocca per selezionare",//"Italian"
            "タップして選択",//"Japanese"
            "탭하여 선택하기",//"Korean"
            "Toque para selecionar",//"Portuguese (Brazil)"
            "Toca para selecionar",//"Portuguese (Portugal)"
            "Toca para seleccionar",//"Spanish (Mexico)"
            "Toca para seleccionar",//"Spanish (Spain)")
    };
    /**
     * The position of %goal% and of the line breaks differs by language. German [3] and Italian
     * [5] start with "\n", so they show an empty first line. With a goal of 200, English gives
     * "GOAL", "200" and "points" on three lines.
     */
    String[] goalPointsTemplate = {//must contain %goal%
        "GOAL\n%goal%\npoints",//"GOAL\n%goal%\npoints"
        "%goal%\nPoints\nOBJECTIF",//"French"
        "OBJECTIF\n%goal%\nde points",//"French (Canada)"
        "\nZIEL\n%goal%\nPunkte",//"German"
        "\nलक्ष्य\n%goal%\nप्",//"Hindi"
        "\nPunti\n%goal%\nOBIETTIVO",//"Italian"
        "%goal%\nゴール得点",//"Japanese"
        "%goal%\n목표 점수",//"Korean"
        "OBJETIVO\n%goal%\nde pontos",//"Portuguese (Brazil)"
        "%goal%\nPontos\nOBJETIVO",//"Portuguese (Portugal)"
        "%goal%\nPuntos\nOBJETIVO",//"Spanish (Mexico)"
        "%goal%\nPuntos\nobjetivo",//"Spanish (Spain)")
    };
    /**
     * Upper case in the Latin-script languages.
     */
    String[] prizeLabel = {
            "PRIZE",//"PRIZE"
            "RÉCOMPENSE",//"French"
            "PRIX",//"French (Canada)"
            "PREIS",//"German"
            "पुरस्कार",//"Hindi"
            "PREMIO",//"Italian"
            "賞品",//"Japanese"
            "상금",//"Korean"
            "PRÊMIO",//"Portuguese (Brazil)"
            "PRÉMIO",//"Portuguese (Portugal)"
            "PREMIO",//"Spanish (Mexico)"
            "PREMIO",//"Spanish (Spain)")
    };
    /**
     * One entry per language. The %count% variant is bonusReadyPrizeMessage.
     */
    String[] bonusReadyMessage = {
        "Your bonus is ready. Try to get it.",//"Your bonus is ready. Try to get it."
        "Votre bonus est prêt. Essayez de l'obtenir.", //"French"
        "Votre bonus est prêt. Essayez de l'obtenir.", //"French (Canada)"
        "Dein Bonus ist bereit, hole ihn ab.",//"German"
        "आपका बॉनस तैयार है। इसे पाने की कोशिश करें।",//"Hindi"
        "Il bonus è pronto, prova ad ottenerlo.",//"Italian"
        "ボーナスの準備ができています。がんばって。",//"Japanese"
        "보너스가 기다리고 있어요. 도전하여 보너스를 받으세요.",//"Korean"
        "Seu bônus está pronto. Tente obtê-lo.",//"Portuguese (Brazil)"
        "O teu bónus está pronto. Tenta ganhá-lo.",//"Portuguese (Portugal)"
        "Tu bonificación está lista. Intenta obtenerla.",//"Spanish (Mexico)"
        "Tu bonificación está lista. Intenta conseguirla.",//"Spanish (Spain)")
    };
    /**
     * Holds one entry, so only index 0 exists, and any other language index throws
     * ArrayIndexOutOfBoundsException. "x%count%" with a count of 3 reads "x3".
     */
    String[] bonusReadyPrizeMessage = {//must contain %count%
            "Your bonus is ready. Your prize is x%count%! Try to get it.",//0.English
    };
    /**
     * One entry per language. Several Latin-script languages share "Bonus".
     */
    String[] bonusLabel = {
            "Bonus",//"Bonus"
            "Bonus",//"French"
            "Bonus",//"French (Canada)"
            "Bonus",//"German"
            "बॉनस",//"Hindi"
            "Bonus",//"Italian"
            "ボーナス",//"Japanese"
            "보너스",//"Korean"
            "Bônus",//"Portuguese (Brazil)"
            "Bónus",//"Portuguese (Portugal)"
            "Bonificación",//"Spanish (Mexico)"
            "Bonificación",//"Spanish (Spain)")
    };
    /**
     * One entry per language, in the table order.
     */
    String[] gameRulesHint = {
        "The game is very simple, look at the rules!",//"The game is very simple, look at the rules!"
        "Ce jeu est très simple, jetez un œil aux règles!", //"French"
        "Le jeu est très simple, jetez un œil aux règles\u00a0!", //"French (Canada)"
        "Dieses Spiel ist sehr einfach, sieh dir die Regeln an!",//"German"
        "खेल बहुत ही आसान है, नियम देखें!",//"Hindi"
        "Il gioco è molto semplice, dai un'occhiata alle regole!",//"Italian"
        "ゲームは非常に簡単。ルールを見てね！",//"Japanese"
        "게임은 매우 단순해요. 규칙을 확인해 보세요!",//"Korean"
        "O jogo é muito simples, veja as regras!",//"Portuguese (Brazil)"
        "O jogo é muito simples, basta leres as regras!",//"Portuguese (Portugal)"
        "¡El juego es muy simple, mira las reglas!",//"Spanish (Mexico)"
        "El juego es muy sencillo. ¡Consulta las reglas!",//"Spanish (Spain)")
    };
    /**
     * One entry per language, in the table order.
     */
    String[] dontGoMessage = {
        "Don't go!",//"Don't go!"
        "Ne partez pas !",//"French"
        "Ne partez pas\u00a0!",//"French (Canada)"
        "Geh nicht!",//"German"
        "मत जाएं!",//"Hindi"
        "Non andartene!",//"Italian"
        "行かないで！",//"Japanese"
        "가지 마세요!",//"Korean"
        "Não vá!",//"Portuguese (Brazil)"
        "Não vás!",//"Portuguese (Portugal)"
        "¡No te vayas!",//"Spanish (Mexico)"
        "¡No te vayas!",//"Spanish (Spain)")
    };
    /**
     * One entry per language, in the table order.
     */
    String[] viewLabel = {
        "View",//"View"
        "Afficher",//"French"
        "Voir",//"French (Canada)"
        "Ansehen",//"German"
        "देखें",//"Hindi"
        "Visualizza",//"Italian"
        "見る",//"Japanese"
        "보기",//"Korean"
        "Visualizar",//"Portuguese (Brazil)"
        "Ver",//"Portuguese (Portugal)"
        "Ver",//"Spanish (Mexico)"
        "Ver",//"Spanish (Spain)")
    };
    /**
     * Matches exitLabel except German [3], which is "Beenden" here and "Verlassen" there.
     */
    String[] exitGameLabel = {
        "Exit",//"Exit"
        "Quitter",//"French"
        "Quitter",//"French (Canada)"
        "Beenden",//"German"
        "बाहर",//"Hindi"
        "Esci",//"Italian"
        "終了",//"Japanese"
        "나가기",//"Korean"
        "Sair",//"Portuguese (Brazil)"
        "Sair",//"Portuguese (Portugal)"
        "Salir",//"Spanish (Mexico)"
        "Salir",//"Spanish (Spain)")
    };
    /**
     * Leads a name: most entries end on the preposition. Japanese [6] ends in a colon.
     */
    String[] wonAgainstLabel = {
        "I won against",//"I won against"
        "J'ai gagné contre",//"French"
        "J'ai gagné contre",//"French (Canada)"
        "Ich gewann gegen",//"German"
        "मैं इनसे जीत गया",//"Hindi"
        "Ho battuto",//"Italian"
        "負かした相手:",//"Japanese"
        "이긴 상대",//"Korean"
        "Ganhei contra",//"Portuguese (Brazil)"
        "Ganhei contra",//"Portuguese (Portugal)"
        "Gané contra",//"Spanish (Mexico)"
        "Gané contra",//"Spanish (Spain)")
    };
    String[] tournamentWinMessage = {//must contain %count%, %scores%, %prize%
        "I won %count% place with %scores% points in tournament and get %prize% chips!",//0.English
        "J'ai remporté une %count% place avec des %scores% points et j'ai obtenu des %prize%  jetons !",//1.French
        "J'ai gagné %count% place grâce à des %scores% points en tournoi et j'ai reçu des %prize%  jetons\u00a0!",//2.FrenchCanadian
        "Ich habe einen %count% Rang im Turnier belegt und Chips gewonnen! %scores% %prize% ",//3.German
        "टूर्नामेंट में मैंने प्\t %count% %scores% %prize%",//4.Hindi
        "Ho vinto punti nel torneo per ottenere chip!  %count% %scores% %prize%",//5.Italian
        "私はトーナメントでポイントを獲得してランキングされ、チップを手に入れました！  %count% %scores% %prize%",//6.Japanese
        "토너먼트에서 점수가 있는 순위를 획득하고 칩을 받았어요!   %count% %scores% %prize%",//7.Korean
        "Consegui um lugar com pontos no torneio e recebi fichas!  %count% %scores% %prize%",//8. Portuguese (Brazil)
        "Ganhei um lugar com os meus pontos num torneio e recebi fichas!  %count% %scores% %prize%",//9. Portuguese (Portugal)
        "¡Gané un lugar con puntos en torneos y obtuve fichas!   %count% %scores% %prize%",//10. Spanish (Mexico)
        "¡Gané un puesto con puntos en el torneo y conseguí fichas!   %count% %scores% %prize%",//11. Spanish (Spain)")
    };
    /**
     * The English entry carries %count%. With 20 it reads "Share to get 20 chips!".
     */
    String[] shareForChipsMessage = {
            "Share to get %count% chips!",//"Share to get %count% chips!"
            "Partagez pour obtenir des jetons !",//"French"
            "Partagez pour recevoir des jetons\u00a0!",//"French (Canada)"
            "Teilen, um Chips zu erhalten!",//"German"
            "चिप्स पाने के लिए साझा करें!",//"Hindi"
            "Condividi per ottenere chip!",//"Italian"
            "共有してチップをもらおう！",//"Japanese"
            "공유하여 칩을 받으세요!",//"Korean"
            "Compartilhe para ganhar fichas!",//"Portuguese (Brazil)"
            "Partilha para receberes fichas!",//"Portuguese (Portugal)"
            "¡Comparte para obtener fichas!",//"Spanish (Mexico)"
            "¡Comparte para obtener fichas!",//"Spanish (Spain)")
    };
    /**
     * First of three tournament-screen titles, with pretendentsLabel and hallOfFameLabel. Keep the
     * same language order in all three.
     */
    String[] awardsLabel = {
            "Awards",//"Awards"
            "Récompenses",//"French"
            "Récompenses",//"French (Canada)"
            "Preise",//"German"
            "पुरस्कार",//"Hindi"
            "Premi",//"Italian"
            "賞",//"Japanese"
            "보상",//"Korean"
            "Prêmios",//"Portuguese (Brazil)"
            "Prémios",//"Portuguese (Portugal)"
            "Premios",//"Spanish (Mexico)"
            "Recompensas",//"Spanish (Spain)"
    };
    /**
     * One entry per language, in the table order.
     */
    String[] pretendentsLabel = {
            "Pretendents",//"Pretendents"
            "Prétendants",//"French"
            "Candidats",//"French (Canada)"
            "Anwärter",//"German"
            "बनावटी",//"Hindi"
            "Candidati",//"Italian"
            "志願者",//"Japanese"
            "지원자",//"Korean"
            "Requerentes",//"Portuguese (Brazil)"
            "Pretendentes",//"Portuguese (Portugal)"
            "Simuladores",//"Spanish (Mexico)"
            "Aspirantes",//"Spanish (Spain)"
    };
    /**
     * Italian [5] keeps the English phrase, and French (Canada) [2] uses it with a lower-case
     * "of".
     */
    String[] hallOfFameLabel = {
            "Hall Of Fame",//"Hall Of Fame"
            "Temple de la renommée",//"French"
            "Hall of Fame",//"French (Canada)"
            "Bestenliste",//"German"
            "प्रसिद्धि कक्ष",//"Hindi"
            "Hall Of Fame",//"Italian"
            "ヤッツィー殿堂",//"Japanese"
            "명예의 전당",//"Korean"
            "Hall da Fama",//"Portuguese (Brazil)"
            "Muro da fama",//"Portuguese (Portugal)"
            "Salón de la fama",//"Spanish (Mexico)"
            "Salón de la Fama",//"Spanish (Spain)"
    };
    /**
     * A hint that pairs with changeNameLabel and changeLabel.
     */
    String[] changeNameHintMessage = {
        "You can change your name",//"You can change your name"
        "Vous pouvez changer votre nom",//"French"
        "Vous pouvez changer votre nom",//"French (Canada)"
        "Du kannst deinen Namen ändern.",//"German"
        "आप अपना नाम बदल सकते हैं",//"Hindi"
        "Puoi cambiare nome",//"Italian"
        "名前は変更可能です",//"Japanese"
        "이름을 변경할 수 있습니다",//"Korean"
        "Você pode alterar seu nome",//"Portuguese (Brazil)"
        "Podes mudar o teu nome",//"Portuguese (Portugal)"
        "Puedes cambiar tu nombre",//"Spanish (Mexico)"
        "Puedes cambiar el nombre",//"Spanish (Spain)")
    };
    /**
     * Each entry has one \n splitting the setting note from the advice to log in. "ad tracking" is
     * left in English in most languages.
     */
    String[] adTrackingLimitMessage = {
        "You set the limit ad tracking\nWe recommend to login via Facebook to avoid losing statistics",//"You set the limit ad tracking\nWe recommend to login via Facebook to avoid losing statistics"
        "Vous avez réglé la limite ad tracking\nNous vous recommandons de vous connecter par le biais de Facebook pour éviter de perdre des statistiques", // French
        "Vous définissez la limite ad tracking\nNous recommandons de vous connecter via Facebook pour éviter de perdre des statistiques", // French (Canada)
        "Du kannst ad tracking beschränken\nMelde dich per Facebook an, um deine Statistiken nicht zu verlieren.", // German
        "आप आईडीएफए पर सीमा निर्धारित करें\nआंकड़े खोने से बचाने के लिए हम आपको फेसबुक के द्वारा लॉगिन करने की अनुशंसा करते हैं", // Hindi
        "Hai impostato il limite ad tracking\nTi consigliamo di accedere tramite Facebook per evitare di perdere le statistiche di gioco", // Italian
        "ad trackingの制限を設定することができます\nスタッツ損失を避けるため、Facebook経由でログインすることをお薦めします", // Japanese
        "ad tracking에 한도를 설정했습니다\n통계를 잃지 않으려면 Facebook을 통해 로그인할 것을 권장합니다", // Korean
        "Você define o limite ad tracking\nRecomendamos que você faça login através do Facebook para evitar a perda de estatísticas", // Portuguese (Brazil)
        "Definiste o limite na ad tracking\nRecomendamos que inicies sessão através do Facebook para evitares perder estatísticas", // Portuguese (Portugal)
        "Estableciste el límite en ad tracking\nRecomendamos iniciar sesión mediante Facebook para evitar perder estadísticas", // Spanish (Mexico)
        "Configuraste el límite en ad tracking\nTe recomendamos que inicies sesión con Facebook para no perder las estadísticas.", // Spanish (Spain)
    };
    /**
     * One entry per language, in the table order.
     */
    String[] changeNameLabel = {
        "Change name", // English
        "Changer le nom", // French
        "Changer de nom", // French (Canada)
        "Name ändern", // German
        "नाम बदलें", // Hindi
        "Cambia nome", // Italian
        "名前変更", // Japanese
        "이름 변경", // Korean
        "Alterar nome", // Portuguese (Brazil)
        "Mudar o nome", // Portuguese (Portugal)
        "Cambiar nombre", // Spanish (Mexico)
        "Cambiar nombre", // Spanish (Spain)
    };
    /**
     * One entry per language. Italian [5] and Spanish (Spain) [11] shorten it to a single word.
     */
    String[] grandTotalLabel = {
        "Grand Total",//"Grand Total"
        "Grand total",//"French"
        "Total global",//"French (Canada)"
        "Gesamtsumme",//"German"
        "कुल योग",//"Hindi"
        "Totale",//"Italian"
        "総計",//"Japanese"
        "합계",//"Korean"
        "Total Geral",//"Portuguese (Brazil)"
        "Total final",//"Portuguese (Portugal)"
        "Gran Total",//"Spanish (Mexico)"
        "Total",//"Spanish (Spain)")
    };
    /**
     * Short unit for days. Most entries end in a period. Japanese [6] and Korean [7] use one
     * character with no period.
     */
    String[] dayAbbreviations = {
        "d.",//"d."
        "d.",//"French"
        "j.",//"French (Canada)"
        "T.",//"German"
        "d.",//"Hindi"
        "d.",//"Italian"
        "日",//"Japanese"
        "일",//"Korean"
        "d.",//"Portuguese (Brazil)"
        "d.",//"Portuguese (Portugal)"
        "d.",//"Spanish (Mexico)"
        "d.",//"Spanish (Spain)")
    };
    /**
     * Title for firstLaunchTutorialMessage. Both lists must keep the same language order.
     */
    String[] firstLaunchLabel = {
        "First Launch",//"First Launch"
        "Premier lancement", //"French"
        "Premier démarrage", //"French (Canada)"
        "Erster Start", //"German"
        "पहला लांच", //"Hindi"
        "Primo lancio", //"Italian"
        "初回", //"Japanese"
        "첫 실행", //"Korean"
        "Primeira Vez", //"Portuguese (Brazil)"
        "Primeiro lançamento", //"Portuguese (Portugal)"
        "Primer lanzamiento", //"Spanish (Mexico)"
        "Primer lanzamiento", //"Spanish (Spain)")
    };
    /**
     * Body text under firstLaunchLabel. It asks a question, so it pairs with a yes/no choice.
     */
    String[] firstLaunchTutorialMessage = {
        "It is your first launch this game. Do you want to see little tutorial?",//"It is your first launch this game. Do you want to see little tutorial?"
        "C'est la première fois que vous lancez le jeu. Souhaitez-vous voir un petit tutoriel ?", //"French"
        "C'est la première fois que vous lancez le jeu. Souhaitez-vous voir un petit tutoriel\u00a0?", //"French (Canada)"
        "Du startest dieses Spiel zum ersten Mal. Möchtest du eine kurze Anleitung ansehen?", //"German"
        "इस खेल का आपका यह पहला लांच है। क्या आप थोड़ा शैक्षणिक देखना चाहते हैं?", //"Hindi"
        "Questo è il tuo primo lancio del gioco. Vuoi vedere un breve tutorial?", //"Italian"
        "これはあなたにとって初回ゲームです。簡単なチュートリアルを見たいですか？", //"Japanese"
        "이 게임이 처음이시군요. 튜토리얼을 보시겠습니까?", //"Korean"
        "É sua primeira vez neste jogo. Deseja ver um pequeno tutorial?", //"Portuguese (Brazil)"
        "É o teu primeiro lançamento neste jogo. Queres ver um pequeno tutorial?", //"Portuguese (Portugal)"
        "Es la primera vez que inicias el juego. ¿Quieres ver un breve tutorial?", //"Spanish (Mexico)"
        "Es la primera vez que lanzas. ¿Quieres ver un pequeño tutorial?", //"Spanish (Spain)")
    };
    /**
     * Holds one entry, so only index 0 is valid. The + joins the pieces into one constant string
     * at compile time, and the two \n give three lines.
     */
    String[] storageConsentMessage = {
        "In order to store your stat data, such as scores, amount of chips, number of wins\n" +
                "we need to know Your advertising ID.\n" +
                "Please, allow as to store it!"
    };
    /**
     * Single entry, readable only at index 0.
     */
    String[] dearPlayerMessage = {
            "Dear player!",//"Dear player!"
    };
    /**
     * Single entry. consentMessage ends with "shared with" and this label holds the words that
     * complete the sentence, with its full stop.
     */
    String[] ourPartnersLabel = {
        "our partners.",//"our partners."
    };
    /**
     * Single entry built from two constant pieces joined by +, with one \n after the first
     * sentence. It ends mid-sentence at "shared with", before ourPartnersLabel.
     */
    String[] consentMessage = {
        "By accepting you confirm that you are over the age of sixteen.\n" +
                "Our game can upload your scores, will show you personalized ads, meaning the ads you see will better suit your interests and your data (e.g. cookies, device identifiers, general location and usage data) will be processed as described in Privacy Policy and shared with"
    };
    /**
     * Single entry, readable only at index 0. It starts in lower case, so it reads as the end of a
     * sentence.
     */
    String[] toContinueLabel = {
            "to continue",//"to continue"
    };
    /**
     * Single entry, readable only at index 0.
     */
    String[] termsOfUseLabel = {
            "Terms of Use",//"Terms of Use",
    };
    /**
     * The leading and trailing spaces are part of the value. Joining gives "Terms of Use" + " and
     * " + "Privacy Policy" = "Terms of Use and Privacy Policy", 31 characters; dropping the spaces
     * would run the words together.
     */
    String[] andConnectorLabel = {
            " and ",
    };
    /**
     * Single entry, readable only at index 0.
     */
    String[] privacyPolicyLabel = {
            "Privacy Policy",
    };
    /**
     * Single entry, ending without a space or punctuation, so it leads into the next piece of
     * text.
     */
    String[] pleaseAcceptLabel = {
            "Please accept our",
    };
    /**
     * Single entry, readable only at index 0.
     */
    String[] welcomeMessage = {
        "Welcome to our app!",
    };
}
