-- Stand-in Telvitec campaign script, served by stubs/server (StandInServer) in campaign.tar.gz:
-- one banner entity, a print when it starts and a click when the banner is tapped.
local banner

function init()
  banner = Create_Entity("banner.png")
  banner.x = 0
  banner.y = 0
  banner.touchable = true
  banner:show()
  App_EzPrint()
end

function update()
end

function entityTapped(entity)
  App_EzClick()
end
