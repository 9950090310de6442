-- Defaults run before each campaign script, which overrides them.
function init() end
function update() end
function entityTapped(entity) end
